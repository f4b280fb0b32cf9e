/*
 * Runs the login screen, where the user signs in with a phone number and a one-time code. The
 * login button is enabled only while the trimmed number has 11 characters and the code is
 * non-empty, and it is rechecked on every edit. A code can be requested only when the view model's
 * countdown is at or below zero. initObserve turns the countdown and login LiveData into UI
 * changes, and a successful login routes to account setup or the main screen. The agreement line
 * below the form gets two clickable spans that open web pages.
 */
package com.minovia.app.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.minovia.app.R
import com.minovia.app.ui.account.account_info.AccountInfoActivity
import com.minovia.app.ui.common.BaseViewModelActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.web.WebViewActivity
import com.minovia.app.ui.widgets.NoUnderClickableSpan
import com.minovia.app.utils.ProgressDialogUtil

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.android.synthetic.main.activity_login.*

// 登录
@AndroidEntryPoint
class LoginActivity :
    BaseViewModelActivity<LoginViewModel>() {

    companion object {
        fun startLoginActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    // Built when the activity is constructed, passing the activity and a color resource to
    // NoUnderClickableSpan; a click opens the terms page in WebViewActivity.
    private val termAndConditionsClickableSpannable = object :
        NoUnderClickableSpan(this, R.color.yellow_main) {
        override fun onClick(widget: View) {
            WebViewActivity.startActivity(this@LoginActivity, "http://www.app-terms.example/service.html")
        }
    }

    private val privacyPolicyClickableSpannable =
        object : NoUnderClickableSpan(this, R.color.yellow_main) {
            override fun onClick(widget: View) {
                WebViewActivity.startActivity(this@LoginActivity, "http://www.app-terms.example/Privacy.html")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Called once at start so the button begins disabled: both fields are empty, and a length
        // of 0 is not 11.
        checkPhoneNumberAndOTP()
        tvSendOTP.setOnClickListener {
            // Reads the last countdown value, treating no value or a null item as 0, so the first
            // tap is allowed.
            val countDownValue = (getViewModel().sendOTPCountDownLiveData.value?.item ?: 0L)
            // While the countdown is still positive, taps do nothing and show no message.
            if (countDownValue <= 0) {
                // Only the trimmed length is checked, not whether the characters are digits, so 11
                // digits with a leading space pass.
                if (etMobile.text.trim().length == 11) {
                    getViewModel().sendOTP(etMobile.text.trim().toString())
                } else {
                    Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show()
                }
            }
        }

        btLogin.setOnClickListener {
            // The agreement checkbox is checked before the input; without it a toast is shown and
            // no request is made.
            if (cbAgree.isChecked) {
                // Revalidates the input and refreshes the button state before sending the trimmed
                // number and code.
                if (checkPhoneNumberAndOTP()) {
                    getViewModel().login(etMobile.text.trim().toString(), etOTP.text.trim().toString())
                }
            } else {
                Toast.makeText(this, "您必须阅读且同意隐私政策", Toast.LENGTH_SHORT).show()
            }

        }

        etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputes the enabled state on every change, so clearing either field disables
                // the button at once.
                checkPhoneNumberAndOTP()
            }

        })

        etOTP.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkPhoneNumberAndOTP()
            }

        })

        initTermConditionsPrivacyPolicy()
    }

    private fun checkPhoneNumberAndOTP(): Boolean {
        // Example: a trimmed number of 11 characters with code "1234" gives true; with an empty
        // code it gives false.
        val canLogin = etMobile.text.trim().length == 11 && etOTP.text.trim().isNotEmpty()
        btLogin.isEnabled = canLogin
        return canLogin
    }

    private fun initTermConditionsPrivacyPolicy() {
        // The template holds two three-character placeholders, "%1s" and "%2s", and each is
        // swapped for a span-carrying string.
        val spannableStringBuilder = SpannableStringBuilder()
            .append("登录默认同意%1s 和 %2s")
        val termsAndConditions = SpannableString("《用户服务协议》")
        termsAndConditions.setSpan(termAndConditionsClickableSpannable, 0, termsAndConditions.length, 0)
        // The replace covers index to index + 3, exactly the placeholder's length.
        val termsAndConditionsIndexOf = spannableStringBuilder.indexOf("%1s", 0, true)
        spannableStringBuilder.replace(
            termsAndConditionsIndexOf,
            termsAndConditionsIndexOf + 3,
            termsAndConditions
        )
        val privacyPolicy = SpannableString("《隐私政策》")
        privacyPolicy.setSpan(privacyPolicyClickableSpannable, 0, privacyPolicy.length, 0)
        // This index is looked up only after the first replace, because that replace moved every
        // later character.
        val privacyPolicyIndexOf = spannableStringBuilder.indexOf("%2s", 0, true)
        spannableStringBuilder.replace(privacyPolicyIndexOf, privacyPolicyIndexOf + 3, privacyPolicy)
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        tvPrivary.movementMethod = LinkMovementMethod.getInstance()
        tvPrivary.setText(
            spannableStringBuilder,
            TextView.BufferType.SPANNABLE
        )
    }

    override fun buildViewModel(): LoginViewModel {
        // Reads the value of the activity-scoped viewModels delegate, so the view model is created
        // or fetched right here.
        return viewModels<LoginViewModel>().value
    }

    override fun initObserve() {
        // The countdown stream gives LOADING while the request runs, and SUCCESS whose item is the
        // remaining seconds.
        getViewModel().sendOTPCountDownLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()

                    it.item?.apply {
                        // A positive value, for example 45, shows the seconds left with the
                        // bordered background and divider color; 0 or less restores the yellow
                        // request button.
                        if (this > 0) {
                            tvSendOTP.text = "剩余${this}s"
                            tvSendOTP.background =
                                ContextCompat.getDrawable(this@LoginActivity, R.drawable.bg_button_send_code_border)
                            tvSendOTP.setTextColor(
                                ContextCompat.getColor(
                                    this@LoginActivity,
                                    R.color.divider
                                )
                            )
                        } else {
                            tvSendOTP.text = "获取验证码"
                            tvSendOTP.background =
                                ContextCompat.getDrawable(this@LoginActivity, R.drawable.bg_button_yellow_border)
                            tvSendOTP.setTextColor(
                                ContextCompat.getColor(
                                    this@LoginActivity,
                                    R.color.yellow_main
                                )
                            )
                        }
                    }


                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // Shows the exception's errorMessage, read through a safe call on the
                    // exception.
                    Toast.makeText(this@LoginActivity, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }


        })

        // The login stream gives a String item on success that chooses where the user goes next.
        getViewModel().loginLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    it.item?.apply {
                        // The item "register" opens AccountInfoActivity with isFirst set to true;
                        // any other non-null item opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
                        if (this == "register") {
                            val intent = Intent(this@LoginActivity, AccountInfoActivity::class.java)
                            intent.putExtra("isFirst", true)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@LoginActivity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        }
                        // finish runs inside apply, so a SUCCESS with a null item closes the
                        // dialog but leaves this screen open.
                        finish()
                    }

                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this@LoginActivity, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()

                }
            }
        })
    }
}
