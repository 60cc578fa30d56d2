/*
 * Retrofit interface for the app's backend: each suspend method maps one HTTP call, and all but
 * the streamed download decode into the server's ApiResponse wrapper with a typed payload. The
 * companion holds base addresses, most of them read from system properties on every access, and
 * derives the back-end and STS addresses from BASE_URL. Paths that start with a slash resolve
 * against the host root of the Retrofit base URL, while the others are appended to the base URL's
 * path.
 */
package com.britezo.common.network

import com.britezo.common.data.ApiResponse
import com.britezo.common.data.AuthPlatformRequest
import com.britezo.common.data.ColorChipsListResponse
import com.britezo.common.data.FindLastAppVersionResponse
import com.britezo.common.data.Firmware
import com.britezo.common.data.GetFeedBackListResponse
import com.britezo.common.data.LoginRequest
import com.britezo.common.data.LoginResponse
import com.britezo.common.data.MemberInfoResponse
import com.britezo.common.data.NormalLoginRequest
import com.britezo.common.data.NormalLoginResponse
import com.britezo.common.data.ProductResponse
import com.britezo.common.data.QABean
import com.britezo.common.data.ResetPwdRequest
import com.britezo.common.data.SmsCodeCheckResponse
import com.britezo.common.data.UmsDataResponse
import com.britezo.common.data.UpdateAvatarUrlRequest
import com.britezo.common.data.UpdateGenderRequest
import com.britezo.common.data.UpdateMemberRequest
import com.britezo.common.data.UpdateNicknameRequest
import com.britezo.common.data.UpdatePwdRequest
import com.britezo.common.data.UpdateReceiverRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Being suspend functions, these calls throw Retrofit's HttpException on a non-2xx status instead
 * of returning an ApiResponse, so callers must catch it.
 */
interface ApiService {

    /**
     * Each address is read from the system property named beside it, defaulting to the value
     * written here.
     */
    companion object {
        /**
         * Each property declared with get() reads its system property on every access, so a value
         * set at runtime applies to the next read.
         */
        val release_base_url get() = System.getProperty("zeniko.release_base_url", "https://app.vendor.example/")
        /**
         * Shares its default with TEST_BASE_URL; the two differ only when their properties are set
         * separately.
         */
        val dev_base_url get() = System.getProperty("zeniko.dev_base_url", "http://192.168.88.84:1080/")

        /**
         * Same default as release_base_url but a different property, so overriding one leaves the
         * other unchanged.
         */
        val BASE_URL get() = System.getProperty("zeniko.base_url", "https://app.vendor.example/")

        /**
         * Assumes BASE_URL ends with a slash, as the default does; the result is that host
         * followed by cloud/.
         */
        val BASE_BACK_END_URL get() = "${BASE_URL}cloud/"

        val TEST_BASE_URL get() = System.getProperty("zeniko.test_base_url", "http://192.168.88.84:1080/")
        /**
         * Unlike the base URLs, this default has no trailing slash, so a path appended to it needs
         * its own separator.
         */
        val TEST_BASE_AVATAR_URL get() = System.getProperty("zeniko.test_base_avatar_url", "http://192.168.85.62:8083")
        val ALIYUN_OSS_ENDPOINT get() = System.getProperty("zeniko.aliyun_oss_endpoint", "http://oss-cn-hongkong.aliyuncs.com")
        /**
         * Stored once with no getter and no system property, so it cannot be overridden at
         * runtime.
         */
        val ALIYUN_OSS_ENDPOINT_NAME = "your-oss-bucket-name"
        /**
         * Built from BASE_BACK_END_URL, so changing zeniko.base_url moves this address too.
         */
        val ALIYUN_STS_SERVER_URL get() = "${BASE_BACK_END_URL}zeniko-ums/app-api/v1/sts"
        /**
         * The default ends with a slash, so a file name can be appended directly.
         */
        val AVATAR_IMAGE_URL get() = System.getProperty("zeniko.avatar_image_url", "https://backend.vendor.example/vendor/avatar/")
    }

    //    用户初次使用登陆
    @POST("/lorreto/api/user/normalLogin")
    suspend fun normalLogin(@Body body: NormalLoginRequest): ApiResponse<NormalLoginResponse>

    //    用户登陆
    @POST("lorreto-auth/oauth/token")
    suspend fun login(@Body body: LoginRequest): ApiResponse<LoginResponse>

    //    获取用户信息
    @GET("zeniko-ums/app-api/v1/members/memberInfo")
    suspend fun memberInfo(): ApiResponse<MemberInfoResponse?>

    //    第三方登录，在绑定手机号
    @POST("/lorreto/api/user/oAuthLogin")
    suspend fun oAuthLogin(@Body body: AuthPlatformRequest): ApiResponse<NormalLoginResponse?>

    //    获取手机验证码
    @GET("lorreto-auth/sms-code/{receiver}")
    suspend fun getSmsCode(@Path("receiver") receiver: String): ApiResponse<String?>

    //    重置密码
    @POST("lorreto-auth/oauth/resetPwd")
    suspend fun resetPwd(@Body body: ResetPwdRequest): ApiResponse<String?>

    /**
     * Uses the same UmsDataResponse payload as umsOccupation; only the path differs.
     */
    @GET("zeniko-ums/app-api/v1/umsProduct/list")
    suspend fun umsProduct(): ApiResponse<List<UmsDataResponse>>

    //注销
    @GET("zeniko-ums/app-api/v1/members/logoff")
    suspend fun logoff(): ApiResponse<String>

    //    获取职业
    @GET("zeniko-ums/app-api/v1/umsOccupation/list")
    suspend fun umsOccupation(): ApiResponse<List<UmsDataResponse>>

    //退出
    @GET("zeniko-ums/app-api/v1/members/logout")
    suspend fun logout(): ApiResponse<String>

    //    获取产品
    @GET("zeniko-ums/app-api/v1/product/list")
    suspend fun getProduct(@Query("radioIds") radioIds: String): ApiResponse<List<ProductResponse>>

    //更新用户会员信息
    @POST("zeniko-ums/app-api/v1/members/update")
    suspend fun updateMembers(@Body body: UpdateMemberRequest): ApiResponse<String>

    //更新用户昵称
    @POST("zeniko-ums/app-api/v1/members/update")
    suspend fun updateNickName(@Body body: UpdateNicknameRequest): ApiResponse<String>


    //    更新用户性别
    @POST("zeniko-ums/app-api/v1/members/update")
    suspend fun updateGender(@Body body: UpdateGenderRequest): ApiResponse<String>

    //    更新头像
    @POST("zeniko-ums/app-api/v1/members/update")
    suspend fun uploadAvatar(@Body body: UpdateAvatarUrlRequest): ApiResponse<String>


    @Multipart
    @POST("zeniko-ums/app-api/v1/members/uploadAvatar")
    suspend fun uploadAvatar(@Part partList: List<MultipartBody.Part>): ApiResponse<String>

    //    更新手机号（邮箱）
    @POST("zeniko-ums/app-api/v1/members/updateReceiver")
    suspend fun updateReceiver(@Body body: UpdateReceiverRequest): ApiResponse<String>

    //    检测当前手机号（邮箱和验证码是否匹配
    @GET("lorreto-auth/sms-code/check/{receiver}/{code}")
    suspend fun smsCodeCheck(
        @Path("receiver") receiver: String,
        @Path("code") code: String
    ): ApiResponse<SmsCodeCheckResponse>

    //    重新绑定手机号（邮箱）
    @GET("zeniko-ums/app-api/v1/members/bind/{receiver}/{code}")
    suspend fun bindReceiver(
        @Path("receiver") receiver: String,
        @Path("code") code: String
    ): ApiResponse<String?>

    //更换密码
    @POST("zeniko-ums/app-api/v1/members/updatePwd")
    suspend fun updatePwd(@Body body: UpdatePwdRequest): ApiResponse<String>

    //反馈记录列表
    @GET("zeniko-ums/app-api/v1/feedback/list")
    suspend fun getFeedBackList(): ApiResponse<List<GetFeedBackListResponse>>

    //   多文件上传
    @Multipart
    @POST("zeniko-ums/app-api/v1/doc/uploadForApp")
    suspend fun uploadFile(
        @PartMap params: Map<String, RequestBody>?,
        @Part files: List<MultipartBody.Part>
    ): ApiResponse<Any>

    //    获取帮助信息
    @GET("zeniko-ums/app-api/v1/helpInfo/list")
    suspend fun getHelpInfo(@Query("title") title: String): ApiResponse<List<QABean>>

    /**
     * Sends no parameters; like the other relative paths, this path is appended to the base URL's
     * path.
     */
    @GET("zeniko-ums/app-api/v1/color/list")
    suspend fun getColorChipsList(): ApiResponse<List<ColorChipsListResponse>>


    //    获取最新APP版本
    @GET("zeniko-ums/app-api/v1/doc/findLastAppVersion/{platform}/{appName}")
    suspend fun findLastAppVersion(
        @Path("platform") platform: String,
        @Path("appName") appName: String
    ): ApiResponse<FindLastAppVersionResponse?>

    //查询固件升级信息
    @GET("zeniko-ums/app-api/v1/firmware/{appName}/{category}")
    suspend fun firmware(
        @Path("appName") appName: String,
        @Path("category") category: String
    ): ApiResponse<Firmware>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody
}
