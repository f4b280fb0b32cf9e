/*
 * Settings screen on its own AccountViewModel. The version check opens a progress dialog on the
 * click and then shows the result. Logout goes through a confirm dialog before the view model is
 * asked.
 */
package com.minovia.app.ui.main.account

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.minovia.app.R
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.utils.OnDialogActionListener
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.checkVersionDialog
import com.minovia.app.utils.setGradientStatusBar
import com.minovia.app.utils.showConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.layout_screens_main_toolbar.*

/**
 * Notifications, the version check and, when logged in, logging out.
 */
@AndroidEntryPoint
class SettingActivity : BaseActivity<AccountViewModel>() {

    companion object {
        /**
         * Needs no extras; the login state comes from the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    // viewModels() scopes this instance to this activity only.
    override fun buildViewModel(): AccountViewModel = viewModels<AccountViewModel>().value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setGradientStatusBar(toolbarCommon)
        tvToolBarTile.text = getString(R.string.setting)
        ivBack.setOnClickListener {
            finish()
        }
        tvNotification.setOnClickListener {
            NotificationMessageActivity.start(this)
        }
        tvCheckVersion.setOnClickListener {
            // The dialog opens on the click; the observer below hides it on the first status it
            // receives, whichever that is.
            ProgressDialogUtil.showProgressDialog(this)
            viewModel.checkVersion()
        }
        // init() has already read the login state.
        tvLogout.visibility = if (viewModel.isLogged) View.VISIBLE else View.GONE
        tvLogout.setOnClickListener {
            // Only the positive button logs out; the negative one does nothing here.
            showConfirmDialog(this, getString(R.string.logout_confirm), listener = object : OnDialogActionListener {
                override fun onPositiveBtnClick(dialog: AlertDialog) {
                    viewModel.logout()
                }

                override fun onNegativeBtnClick(dialog: AlertDialog) {
                }
            })
        }
    }

    override fun initObserve() {
        viewModel.checkVersionLiveData.observe(this, SafeObserver {
            ProgressDialogUtil.hideProgressDialog()
            when (it.status) {
                // Only a SUCCESS with an android entry opens the dialog, here with the true flag
                // that MainActivity's check leaves out.
                Status.SUCCESS -> it.item?.android?.let { child -> checkVersionDialog(this, child, true) }
                Status.ERROR -> Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        })

        // Restarts the main screen, so every tab is rebuilt logged out.
        viewModel.logoutLiveData.observe(this, SafeObserver {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP with NEW_TASK removes the activities above an existing MainActivity, this
            // one included.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // finish also closes this screen when no MainActivity was below it to clear up to.
            finish()
        })
    }
}
