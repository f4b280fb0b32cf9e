/*
 * Wraps the remote account calls in RxJava Singles and turns each server response into a plain
 * result or an error. Every network method checks the response's isSuccess flag first and throws
 * BadHttpException with the server's code and message when it is false, so subscribers see a
 * failed Single instead of an unsuccessful body. Login and logout also touch SharedPrefs: login
 * stores the user JSON and token there, and logout wipes them. isLogged, getUserId and the default
 * uid of getProductList read that stored state back.
 */
package com.minovia.app.data.account

import android.util.Log
import com.google.gson.Gson
import com.minovia.app.data.account.entity.AddAddressRequest
import com.minovia.app.data.account.entity.CouponListRequest
import com.minovia.app.data.account.entity.CouponListResponse
import com.minovia.app.data.account.entity.LoginRequest
import com.minovia.app.data.account.entity.LogisticsResponse
import com.minovia.app.data.account.entity.OrderListResponse
import com.minovia.app.data.account.entity.PreProducttRequest
import com.minovia.app.data.account.entity.PushMessageListResponse
import com.minovia.app.data.account.entity.RecordListResponse
import com.minovia.app.data.account.entity.UpdateUserRequest
import com.minovia.app.data.account.entity.UserResponse
import com.minovia.app.data.account.entity.VersionResponse
import com.minovia.app.data.common.BaseResponse
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.data.series.entity.ProductListResponse
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.ui.common.BadHttpException
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody

class AccountRepository @Inject constructor(
    private val accountApi: AccountApi,
    private val sharedPrefs: SharedPrefs
) {

    /**
     * A non-null id means the address already exists, so it goes to updateAddress; a null id goes
     * to addAddress. Either path emits true on success.
     */
    fun saveAddress(request: AddAddressRequest): Single<Boolean> {
        return if (request.id != null) {
            accountApi.updateAddress(request).map {
                if (!it.isSuccess) throw BadHttpException(it.code, it.message)
                true
            }
        } else {
            accountApi.addAddress(request).map {
                if (!it.isSuccess) throw BadHttpException(it.code, it.message)
                true
            }
        }
    }

    /**
     * Deletes the address with the given id.
     */
    fun deleteAddress(id: Int): Single<Boolean> {
        return accountApi.deleteAddress(id).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            true
        }
    }

    /**
     * The request takes its fields in the order birthday, gender, avatarUrl, nickName, followed by
     * two empty strings.
     */
    fun updateUser(nickName: String, avatarUrl: String, birthday: Long?, gender: String): Single<Boolean> {
        return accountApi.updateUser(UpdateUserRequest(birthday, gender, avatarUrl, nickName, "", "")).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            true
        }
    }

    /**
     * Emits the uploaded file's path, or an empty string when the response has no data or no path.
     */
    fun uploadAvatar(part: MultipartBody.Part): Single<String> {
        return accountApi.uploadAvatar(part).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data?.path.orEmpty()
        }
    }

    /**
     * Logs in with the fixed value "app". The user data is saved before the token, and the token
     * is saved only when present. The emitted value is the response's resultType, which may be
     * null.
     */
    fun loginMobile(mobile: String, otp: String): Single<String?> {
        return accountApi.login(LoginRequest(mobile, "app", otp)).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            sharedPrefs.saveUserInfo(Gson().toJson(it.data))
            it.data?.token?.let { token -> sharedPrefs.saveApiToken(token) }
            it.data?.resultType
        }
    }

    /**
     * The prefs are cleared inside map, so nothing is removed until the returned Single is
     * subscribed.
     */
    fun logout(): Single<Boolean> {
        return Single.just(true).map {
            sharedPrefs.clear()
            true
        }
    }

    /**
     * Logged in means there is a stored API token that is neither null nor empty.
     */
    fun isLogged(): Boolean {
        return !sharedPrefs.getApiToken().isNullOrEmpty()
    }

    /**
     * Reads the cached user rather than the server, and returns null when no user info is stored.
     */
    fun getUserId(): Int? {
        return if (sharedPrefs.hasUserInfo()) sharedPrefs.getUserInfo()?.id else null
    }

    fun getUserInfo(): Single<UserResponse?> {
        return accountApi.getUserInfo().map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data
        }
    }

    fun sendOTP(mobile: String): Single<Any> {
        return accountApi.sendOtp(mobile).map { if (!it.isSuccess) throw BadHttpException(it.code, it.message) else true }
    }

    /**
     * Requests page 0 with size 1000 in a single call, so only that first page is ever returned.
     */
    fun getRecordList(): Single<RecordListResponse> {
        return accountApi.getRecordList(0, 1000).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data
        }
    }

    fun getOrderList(status: Int?): Single<OrderListResponse> {
        return accountApi.getOrderList(0, 1000, status).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data
        }
    }

    /**
     * Builds the status filter: 2 becomes [2, 3], null becomes an empty list, and any other value
     * n becomes [n].
     */
    fun getCouponList(exchangeType: Int?, status: Int?, value: Int?): Single<CouponListResponse> {
        // Status 2 is queried together with status 3
        val statusArray = if (status == 2) {
            listOf(2, 3)
        } else {
            listOfNotNull(status)
        }
        return accountApi.getCouponList(CouponListRequest(exchangeType, statusArray, value)).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            Log.e("AccountRepo", "getCouponList: $it")
            it.data
        }
    }


    /**
     * Emits the response data, or an empty string when it is null.
     */
    fun cancelOrder(orderId: Int): Single<Any> {
        return accountApi.cancelOrder(orderId).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            Log.e("AccountRepo", "cancel: $it")
            it.data?:""
        }
    }

    fun callSeriesBanner(): Single<List<SeriesBannerResponse>>{
        return accountApi.seriesBannerList().map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data?: emptyList()
        }
    }

    /**
     * Sends 1 to checkVersion and emits the whole BaseResponse rather than just its data.
     */
    fun checkVersion(): Single<BaseResponse<VersionResponse>>{
        return accountApi.checkVersion(1).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it
        }
    }

    /**
     * The uid default is evaluated at each call from the cached user info, so it is null when no
     * user is stored. saleType has no default and must be given.
     */
    fun getProductList( page: Int = 0, size: Int = 20, uid: Int? = sharedPrefs.getUserInfo()?.id, saleType: Int)
    : Single<ProductListResponse>{
        return accountApi.getProductList(page,size, uid, saleType).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data
        }
    }

    /**
     * Uses flatMap with Single.just instead of map, after the same success check as the other
     * calls.
     */
    fun getOrderDetail(orderId: Int): Single<LogisticsResponse> {
        return accountApi.getOrderDetail(orderId).flatMap {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            Single.just(it.data)
        }
    }

    fun confirmOrder(orderId: Int): Single<Any> {
        return accountApi.confirmOrder(orderId).flatMap {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            Single.just(it.data)
        }
    }

    fun goAdvance(name: String, id: Int, telephone: String): Single<Boolean>{
        return accountApi.goAdvance(PreProducttRequest(name, id, telephone)).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            true
        }
    }

    /**
     * With the defaults, this fetches the first 20 messages sorted "desc".
     */
    fun getPushMessageList(page: Int = 0, size: Int = 20, sort: String="desc"): Single<PushMessageListResponse>{
        return accountApi.getPushMessageList(page, size, sort).map {
            if (!it.isSuccess) throw BadHttpException(it.code, it.message)
            it.data
        }
    }
}
