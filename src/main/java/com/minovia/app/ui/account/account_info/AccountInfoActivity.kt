/*
 * Lets the user view and edit their own profile: nickname, birthday, gender and avatar. The view
 * model's userInfoLiveData fills the form, and its headIcon becomes avatarUrl. Picking or shooting
 * a new photo goes through UploadAvatarHelper, which hands the file to viewModel.updateAvatar. A
 * successful upload overwrites avatarUrl. Save sends the form fields plus avatarUrl to
 * viewModel.updateUser, and on success the screen leaves.
 */
package com.minovia.app.ui.account.account_info

import com.minovia.app.ui.common.BaseActivity
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.ContentLoadingProgressBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.minovia.app.R
import com.minovia.app.extension.loadUserAvatar
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.widgets.BottomGenderPop
import com.minovia.app.utils.OnDateSelectedListener
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.UploadAvatarHelper
import com.minovia.app.utils.formatBirthDay
import com.minovia.app.utils.hideKeyboard
import com.minovia.app.utils.showDatePickerDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_account_info.*
import java.io.File
import java.text.SimpleDateFormat
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@AndroidEntryPoint
@RuntimePermissions
class AccountInfoActivity : BaseActivity<AccountInfoViewModel>() {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AccountInfoActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Reads the viewModels() lazy delegate's value right away, so the view model is created when
     * BaseActivity asks for it.
     */
    override fun buildViewModel(): AccountInfoViewModel {
        return viewModels<AccountInfoViewModel>().value
    }

    /**
     * Comes from the "isFirst" intent extra. startActivity never sets that extra, so it stays
     * false when opened that way.
     */
    private var isFirst = false

    var portrait: File? = null

    private var avatarUrl = ""


    var portraitPath = ""


    /**
     * Lazy so the helper is built on first use. Its three callbacks are, in order: upload started
     * (show spinner), file ready, and image not found (toast and hide spinner).
     */
    private val uploadAvatarHelper by lazy {
        UploadAvatarHelper(this, {
            findViewById<ContentLoadingProgressBar>(R.id.portraitLoadingProgressBar).visibility = View.VISIBLE
        }, {
            // Keeps the local file, previews it at once and starts the upload. The spinner is
            // hidden later by the updateAvatarLiveData observer.
            portraitPath = it.path
            portrait = it
            findViewById<ImageView>(R.id.ivAvatar).loadUserAvatar(it)
            viewModel.updateAvatar(portrait, portrait?.name)
        }, {
            Toast.makeText(this, "头像未找到", Toast.LENGTH_SHORT).show()
            findViewById<ContentLoadingProgressBar>(R.id.portraitLoadingProgressBar).visibility = View.GONE
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)

        initToolbar()
        isFirst = intent.getBooleanExtra("isFirst", false)

        findViewById<RelativeLayout>(R.id.llAvatar).setOnClickListener {
            showImagePickerDialog()
        }

        findViewById<LinearLayout>(R.id.llDate).setOnClickListener {
            // Hides the keyboard first so it does not cover the date picker.
            hideKeyboard(this, findViewById<LinearLayout>(R.id.llDate))
            showDatePickerDialog(object : OnDateSelectedListener {
                override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
                    // Zero-pads month and day to two digits so the text matches the "yyyy-MM-dd"
                    // pattern parsed on save. Month 7 and day 3 become "-07-03".
                    findViewById<TextView>(R.id.tvDate).text = "$year" + "-" + (if (month > 9) "$month" else "0" + "$month") + "-" + (if (dayOfMonth > 9) "$dayOfMonth" else "0" + "$dayOfMonth")
                }

            })
        }

        findViewById<Button>(R.id.btSave).setOnClickListener {
            // Stays null when tvDate is empty or unparsable, because the parse exception is caught
            // and only printed.
            var date: Long? = null
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                date = simpleDateFormat.parse(findViewById<TextView>(R.id.tvDate).text.toString()).time
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Maps the gender label back to the code the server uses ("1" or "2"). Any other text
            // is sent as an empty string.
            viewModel.updateUser(etNickName.text.toString(), avatarUrl, date, when (tvGender.text) {
                "男" -> "1"
                "女" -> "2"
                else -> ""
            })
        }

        findViewById<TextView>(R.id.tvGender).setOnClickListener {
            // Shows BottomGenderPop in an XPopup. The chosen label is written straight into
            // tvGender.
            XPopup.Builder(this).asCustom(BottomGenderPop(this) {
                findViewById<TextView>(R.id.tvGender).text = it
            }).show()
        }
    }

    private fun initToolbar() {
        findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener {
            // On a first-time setup there may be no screen behind this one, so it opens
            // MainActivity instead of going back.
            if (isFirst) {
                gotoMainActivity()
            } else {
                onBackPressed()
            }

        }
    }


    private fun gotoMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with NEW_TASK plus finish() leaves MainActivity on top without this screen
        // beneath it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun initObserve() {

        // Seeding avatarUrl from headIcon means a save without a new photo resends the current
        // avatar.
        viewModel.userInfoLiveData.observe(this, SafeObserver {
            etNickName.setText(it.nikeName)
            // A null birthday leaves the date text null, which makes the save-time parse fail and
            // sends a null date.
            tvDate.text = it.birthday?.let(::formatBirthDay)
            it.headIcon?.let { headIcon ->
                avatarUrl = headIcon
                ivAvatar?.loadUserAvatar(headIcon)
            }

            // Turns gender codes into labels. Unknown codes are shown raw, and on save they map to
            // "".
            tvGender.text = when (it.gender) {
                "1" -> "男"
                "2" -> "女"
                else -> it.gender
            }
        })


        viewModel.updateAvatarLiveData.observe(this, SafeObserver { data: Resource<String> ->
            when (data.status) {
                Status.SUCCESS -> {
                    portraitLoadingProgressBar.visibility = View.GONE
                    // avatarUrl starts as the saved avatar; a finished upload replaces it.
                    avatarUrl = data.item ?: ""
                }
                Status.ERROR -> {
                    portraitLoadingProgressBar.visibility = View.GONE
                    Toast.makeText(this, data.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                    // After a failed upload, a save sends an empty avatar URL.
                    avatarUrl = ""
                }
                else -> {

                }
            }
        })

        // LOADING shows a blocking progress dialog. SUCCESS and ERROR both dismiss it.
        viewModel.updateUserLiveData.observe(this, SafeObserver { data: Resource<Boolean> ->
            when (data.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    if (isFirst) {
                        gotoMainActivity()
                    } else {
                        // Posts on the "refresh_account" LiveEventBus channel so observers of that
                        // key can reload account data before this screen closes.
                        LiveEventBus.get<Boolean>("refresh_account").post(true)
                        onBackPressed()
                    }

                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, data.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
                else -> {

                }
            }
        })
    }


    private fun showImagePickerDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.select_picture)
                .setItems(R.array.selectPicture) { _, which ->
                    if (0 == which) {
                        openCameraWithPermissionCheck()
                    } else {
                        uploadAvatarHelper.getChooseImageIntent()
                    }
                }
                .create()
                .show()
    }

    /**
     * The helper gets the result first, since it started the camera or chooser intents and turns
     * their result into the file callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        uploadAvatarHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun openCamera() {
        uploadAvatarHelper.takeImageIntent()
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun showRationaleForCamera(request: PermissionRequest) {
        // Proceeds immediately, so the system permission prompt appears without any explanation
        // shown first.
        request.proceed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant result to PermissionsDispatcher, which calls openCamera once CAMERA is
        // granted.
        onRequestPermissionsResult(requestCode, grantResults)

    }

    /**
     * Denial and never-ask-again do nothing, so the camera option silently has no effect in those
     * cases.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
    }

}
