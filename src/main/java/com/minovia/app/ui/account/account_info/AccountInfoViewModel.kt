/*
 * Holds the account screen's state. On init it checks the login, and if the user is logged in it
 * loads the profile into userInfoLiveData. updateUser posts LOADING before its request. updateUser
 * and updateAvatar then post SUCCESS or ERROR Resources to their own LiveData, and every
 * subscription is handed to collect.
 */
package com.minovia.app.ui.account.account_info

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.UserResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseException
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AccountInfoViewModel(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    override fun init() {
        checkLogged()
    }

    /**
     * Only checkLogged sets this, so it stays false until init has run.
     */
    var isLogged = false
    val userInfoLiveData = MutableLiveData<UserResponse>()
    val updateAvatarLiveData = MutableLiveData<Resource<String>>()
    val updateUserLiveData = MutableLiveData<Resource<Boolean>>()

    private fun checkLogged() {
        isLogged = accountRepository.isLogged()
        if (isLogged) {
            val fetchUserInfoSingle = accountRepository.getUserInfo().compose(SchedulerTransformer())
            collect(
                fetchUserInfoSingle.customSubscribe({
                    userInfoLiveData.postValue(it)
                }, { it.errorMessage })
            )
        }

    }

    fun updateUser(
        nickName: String, avatarUrl: String,
        birthday: Long?, gender: String
    ) {
        // Setting value rather than posting requires updateUser to be called on the main thread.
        updateUserLiveData.value = Resource(Status.LOADING)
        val fetchSingle = accountRepository.updateUser(nickName, avatarUrl, birthday, gender).compose(SchedulerTransformer())
        collect(
            fetchSingle.customSubscribe({
                updateUserLiveData.value = Resource(Status.SUCCESS, it)
            }, {
                updateUserLiveData.value = Resource(Status.ERROR, it)
            })
        )
    }

    fun updateAvatar(portrait: File?,portraitFileName: String?){
        // part stays null when portrait is null, and a null file name becomes an empty form-data
        // filename.
        var part: MultipartBody.Part? = null
        portrait?.let {
            val body = RequestBody.create(MediaType.parse("image/*"), it)
            part = MultipartBody.Part.createFormData("file", portraitFileName ?: "", body)
        }
        // A null portrait becomes an ERROR Resource with code 0 and never reaches the repository.
        if(part == null) {
            updateAvatarLiveData.value = Resource(Status.ERROR, BaseException(0, "文件错误"))
            return
        }
        // part is a var captured by the let lambda, so it cannot be smart-cast; the null case has
        // already returned above.
        val fetchUploadAvatarSingle = accountRepository.uploadAvatar(part!!).compose(SchedulerTransformer())
        collect(
            fetchUploadAvatarSingle.customSubscribe({
                updateAvatarLiveData.value = Resource(Status.SUCCESS, it)
            }, {
                updateAvatarLiveData.value = Resource(Status.ERROR, it)
            })
        )

    }


}
