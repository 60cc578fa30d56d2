/*
 * Builds an edit-profile screen as a three-row list (avatar, nickname, gender) seeded from Prefs,
 * and routes each row tap to a bottom-sheet popup or to a fragment switch through the shared view
 * model. An avatar change runs permission request, then activity-result launcher, then upload of
 * the returned Uri to OSS, then mViewModel.uploadAvatar with the built URL. The row is refreshed
 * only when uploadAvatarSuccessLiveData emits, and a gender pick likewise waits for
 * updateGenderSuccessLiveData. initView must run before any upload, because it creates the oss
 * client that uploadAvatarToAliyunOSS needs.
 */
package com.britezo.zeniko.ui.my

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.britezo.common.base.BaseAppFragment
import com.britezo.common.network.ApiService
import com.britezo.common.utils.Prefs
import com.britezo.ui.ext.getVmClazz
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean
import com.britezo.zeniko.data.BottomSheetPopupItemBean
import com.britezo.zeniko.databinding.FragmentEditMyInfoActMyBinding
import com.britezo.zeniko.helper.AppPermissionInterceptor
import com.britezo.zeniko.helper.TakeCameraUri
import com.britezo.zeniko.utils.genderIntToStr
import com.britezo.zeniko.view.BottomSheetPopup
import com.telink.ble.mesh.util.LOGUtils

class EditMyInfoFragment :
    BaseAppFragment<MyActivityViewModel, FragmentEditMyInfoActMyBinding>() {

    /**
     * Backing list handed to the adapter by reference; rows sit at fixed indices 0 avatar, 1
     * nickname, 2 gender, which the click handler and both observers index directly.
     */
    private val data = mutableListOf<ActivityMyInfoItemBean>()
    private val adapter = MyFragmentAdapter(data)

    /**
     * The view model comes from the host activity's ViewModelProvider, so this fragment,
     * InputNickNameFragment and the activity all share one instance and can exchange
     * switchFragment and update calls through it.
     */
    override fun createViewModel(): MyActivityViewModel {
        return ViewModelProvider(activity as ComponentActivity).get(getVmClazz(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The list lives as long as the fragment instance, so it is cleared first; otherwise a
        // second initView call for a recreated view would append a duplicate set of three rows.
        data.clear()
        // Avatar row: the stored image URL under "userimg" is passed as the second argument, with
        // an empty string when nothing has been saved.
        data.add(
            ActivityMyInfoItemBean(
                getString(R.string.fragment_edit_my_info_tx),
                Prefs.getInstance().getString("userimg", ""),
                type = 2
            )
        )
        data.add(
            ActivityMyInfoItemBean(
                getString(R.string.activity_my_java_nc),
                rightText = Prefs.getInstance().getString("usernickname", ""),
                type = 2
            )
        )
        // Gender is stored as an int code (1 male, 2 female, as set in showGenderPopup), and
        // defaults to 2 when the key is missing before conversion to display text.
        data.add(
            ActivityMyInfoItemBean(
                getString(R.string.fragment_edit_my_info_xb),
                rightText = requireContext().genderIntToStr(
                    Prefs.getInstance().getInt("usersex", 2)
                ),
                type = 1
            )
        )
        mViewBinding.rv.layoutManager = LinearLayoutManager(requireContext())
        // Positions map to the order the rows were added above, so reordering data requires
        // updating these branches too.
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    showChooseDialog()
                }

                1 -> {
                    // The nickname is edited on a separate fragment; the view model is asked to
                    // switch to it instead of showing a popup here.
                    mViewModel.switchFragment(MyActivityViewModel.fragment_input_nickname)
                }

                2 -> {
                    showGenderPopup()
                }
            }
        }
        mViewBinding.rv.adapter = adapter
        // The credential provider obtains temporary STS credentials from the configured server
        // URL; the resulting client is stored in oss and reused for every avatar upload.
        val provider: OSSCredentialProvider =
            OSSAuthCredentialsProvider(ApiService.ALIYUN_STS_SERVER_URL)
        oss =
            OSSClient(
                requireContext(),
                ApiService.ALIYUN_OSS_ENDPOINT,
                provider
            )
    }

    override fun createObserver() {
        super.createObserver()
        // Observers are bound to viewLifecycleOwner so they stop with the view; each one patches a
        // single row and notifies only that position instead of rebuilding the list.
        mViewModel.uploadAvatarSuccessLiveData.observe(viewLifecycleOwner) { avatarUrl ->
            data[0].rightIconUrl = avatarUrl
            adapter.notifyItemChanged(0)
        }
        mViewModel.updateGenderSuccessLiveData.observe(viewLifecycleOwner) { gender ->
            data[2].rightText = requireContext().genderIntToStr(gender)
            adapter.notifyItemChanged(2)
        }
    }

    /**
     * Created lazily on the first avatar tap and then reused, so the options and listener are
     * built once per fragment instance.
     */
    private var chooseAvatarPopup: BottomSheetPopup? = null

    private fun showChooseDialog() {
        if (chooseAvatarPopup == null) {
            val optionsList = mutableListOf(
                BottomSheetPopupItemBean(
                    getString(R.string.gallery)
                ),
                BottomSheetPopupItemBean(
                    getString(R.string.camera)
                ),
                BottomSheetPopupItemBean(
                    getString(R.string.cancel)
                )
            )
            val listener =
                OnItemClickListener { adapter, view, position ->
                    when (position) {
                        0 -> {
                            chooseAvatarPopup?.dismiss()
                            // The gallery opens only from onGranted; the interceptor is given two
                            // strings to explain the request, and denial just falls back to the
                            // default callback behaviour.
                            XXPermissions.with(this)
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .interceptor(
                                    AppPermissionInterceptor(
                                        getString(R.string.sqfwzpqx),
                                        getString(R.string.xycqxrnxzyzzpzwtx)
                                    )
                                ).request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        all: Boolean
                                    ) {
                                        // The MIME filter restricts the content picker to images;
                                        // the chosen Uri arrives in openGalleryLauncher's
                                        // callback.
                                        openGalleryLauncher.launch("image/*")
                                    }

                                    override fun onDenied(
                                        permissions: MutableList<String>,
                                        never: Boolean
                                    ) {
                                        super.onDenied(permissions, never)
                                    }
                                })
                        }

                        1 -> {
                            chooseAvatarPopup?.dismiss()
                            XXPermissions.with(this)
                                .permission(Permission.CAMERA)
                                .interceptor(
                                    AppPermissionInterceptor(
                                        getString(R.string.sysxtqx),
                                        getString(R.string.xycqxrnpsyzzpzwtx)
                                    )
                                )
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        all: Boolean
                                    ) {
                                        // Launches the camera contract with a null input; the
                                        // resulting Uri comes back in takeCameraUriLauncher's
                                        // callback.
                                        takeCameraUriLauncher.launch(null)
                                    }

                                    override fun onDenied(
                                        permissions: MutableList<String>,
                                        never: Boolean
                                    ) {
                                        super.onDenied(permissions, never)
                                    }
                                })
                        }

                        2 -> {
                            chooseAvatarPopup?.dismiss()
                        }
                    }
                }
            val builder =
                BottomSheetPopup(requireActivity(), optionsList, listener)
            chooseAvatarPopup = builder
            // The popup is configured once, on creation: this fragment is passed as its lifecycle
            // owner and it is anchored to the bottom of the screen.
            chooseAvatarPopup!!.run {
                bindLifecycleOwner(this@EditMyInfoFragment)
                setPopupGravity(Gravity.BOTTOM)
            }
        }
        // Runs on every tap, whether the popup was just built or reused.
        chooseAvatarPopup?.showPopupWindow()
    }

    private var genderPopup: BottomSheetPopup? = null
    private fun showGenderPopup() {
        if (genderPopup == null) {
            val optionsList = mutableListOf(
                BottomSheetPopupItemBean(
                    getString(R.string.gender_man)
                ),
                BottomSheetPopupItemBean(
                    getString(R.string.gender_woman)
                ),
                BottomSheetPopupItemBean(
                    getString(R.string.cancel)
                )
            )
            val listener =
                OnItemClickListener { adapter, view, position ->
                    when (position) {
                        0 -> {
                            genderPopup?.dismiss()
                            //男：1女：2
                            mViewModel.updateGender(1)
                        }

                        1 -> {
                            genderPopup?.dismiss()
                            mViewModel.updateGender(2)
                        }

                        2 -> {
                            genderPopup?.dismiss()
                        }
                    }
                }
            val builder =
                BottomSheetPopup(requireActivity(), optionsList, listener)
            genderPopup = builder
            genderPopup!!.run {
                bindLifecycleOwner(this@EditMyInfoFragment)
                setPopupGravity(Gravity.BOTTOM)
            }
        }
        genderPopup?.showPopupWindow()
    }

    /**
     * Launchers are registered as property initializers, during fragment construction, because the
     * Activity Result API requires registration before the fragment reaches the created state.
     */
    val openGalleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        LogUtils.e("uri: $uri")
        // GetContent delivers null when the user backs out of the picker, so nothing is uploaded
        // in that case.
        if (uri != null) { // 用户选择了图片
            uploadAvatarToAliyunOSS(uri)
        }
    }
    val takeCameraUriLauncher = registerForActivityResult(
        TakeCameraUri()
    ) { uri: Uri? ->
        LogUtils.e("uri: $uri")
        // Same handling as the gallery result: only a non-null Uri starts an upload.
        if (uri != null) { // 用户选择了图片
            uploadAvatarToAliyunOSS(uri)
        }
    }
    /**
     * Stays null until initView runs; the upload checks it and returns early with a log line when
     * it is missing.
     */
    private var oss: OSSClient? = null
    private fun uploadAvatarToAliyunOSS(uri: Uri) {
        if (oss == null) {
            LOGUtils.e("oss init fail")
            return
        }
        // One millisecond timestamp is reused for both the object key and the URL sent to the view
        // model, so the two match; for 1234567890123 the key is "zeniko/avatar/1234567890123" and
        // the URL is AVATAR_IMAGE_URL followed by 1234567890123.
        val nowTime = System.currentTimeMillis().toString()
        val put = PutObjectRequest(
            ApiService.ALIYUN_OSS_ENDPOINT_NAME,
            "zeniko/avatar/${nowTime}",
            uri
        )
        //设置上传过程回调
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            LOGUtils.e("PutObject: currentSize: $currentSize totalSize: $totalSize")
        }
        // The upload runs asynchronously; nothing changes locally until one of the two callbacks
        // below fires.
        val task = oss!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                LOGUtils.e("PutObject UploadSuccess")
                LOGUtils.e("ETag: " + result.eTag + "、RequestId: " + result.requestId + "、responseStr: " + result.serverCallbackReturnBody)
                // Only after a successful put is the view model given the public URL; row 0
                // updates later through uploadAvatarSuccessLiveData.
                mViewModel.uploadAvatar(ApiService.AVATAR_IMAGE_URL + nowTime)
            }

            // Failure is only logged, so the avatar row keeps its previous image and the user gets
            // no on-screen message.
            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace()
                }
                if (serviceException != null) {
                    // 服务异常。
                    LOGUtils.e("ErrorCode:  " + serviceException.errorCode + "、RequestId: " + serviceException.requestId + "、HostId: " + serviceException.hostId + "、RawMessage: " + serviceException.rawMessage)
                }
            }
        })
    }

    /**
     * Inflated layout whose binding supplies the rv RecyclerView used in initView.
     */
    override fun layoutId(): Int = R.layout.fragment_edit_my_info_act_my

}
