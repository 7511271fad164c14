/*
 * Bridges a Flutter method channel to the Polyv SDK so that Flutter can open a live class or a
 * playback screen. onMethodCall checks the shared arguments and sends "startLive" or "startVod" to
 * checkToken. checkToken sets up the SDK clients and then asks for the live status and class
 * detail, or for the playback type, before starting PolyvCloudClassHomeActivity. Flutter gets true
 * as soon as the token check is sent. Every later failure is shown only as a toast, and
 * verifyDispose holds the most recent status or playback subscription.
 */
package com.telderia.app.ycbl.plugin.polyv

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import com.easefun.polyv.businesssdk.PolyvChatDomainManager
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO
import com.easefun.polyv.businesssdk.service.PolyvLoginManager
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient
import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient
import com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO
import com.easefun.polyv.cloudclass.net.PolyvApiManager
import com.easefun.polyv.cloudclassdemo.PolyvCloudClassApp
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback
import com.easefun.polyv.linkmic.PolyvLinkMicClient
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils
import com.gensee.common.ServiceType
import com.gensee.entity.InitParam

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.IOException

import retrofit2.adapter.rxjava2.HttpException

/**
 * Handles calls on the UI side for the given activity, which is used both for the application
 * context and as the launcher of the class screens.
 */
class PolyvMethodCallImpl(private val activity: Activity) : MethodChannel.MethodCallHandler {

    /**
     * Overwritten by each requestLiveStatus or requestPlayBackStatus call, so it only ever refers
     * to the latest request.
     */
    var verifyDispose: Disposable? = null
    /**
     * Read by the live rtcType check and passed on to the live screen; it starts false and nothing
     * shown here changes it.
     */
    internal var isParticipant = false

    /**
     * Runs PolyvCloudClassApp.init on every call before looking at the method name.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        PolyvCloudClassApp.init(activity.application)

        val channelId = call.argument<String>("channelId")// 频道号
        val userId = call.argument<String>("userId")//保利威提供的userId
        val appId = call.argument<String>("appId")//保利威提供的appId
        val appSecert = call.argument<String>("appSecert")//保利威提供的userId对应的密钥
        val nickName = call.argument<String>("nickName")//用户的昵称
        val stuId = call.argument<String>("stuId")//学员编号
        val vid = call.argument<String>("vid")

        // All six shared arguments are checked before the method name, so an unknown method with a
        // missing argument gets an error and not notImplemented. The first missing value decides
        // the message.
        if (channelId.isNullOrEmpty()) {
            resultError("频道号不能为空", result)
            return
        }
        if (userId.isNullOrEmpty()) {
            resultError("用户id不能为空", result)
            return
        }
        if (appId.isNullOrEmpty()) {
            resultError("appId不能为空", result)
            return
        }
        if (appSecert.isNullOrEmpty()) {
            resultError("appSecert不能为空", result)
            return
        }
        if (nickName.isNullOrEmpty()) {
            resultError("nickName不能为空", result)
            return
        }
        if (stuId.isNullOrEmpty()) {
            resultError("学员id不能为空", result)
            return
        }
        Log.e("stuId=", stuId)

        when (call.method) {
            "startVod" -> {
                // Only null is rejected here. An empty vid passes this check, and
                // requestPlayBackStatus then stops without any feedback.
                if (vid == null) {
                    resultError("vid不能为空", result)
                    return
                }
                startVod(stuId, nickName, channelId, userId, appId, vid, appSecert, result)
            }
            "startLive" -> {
                startLive(stuId, nickName, channelId, userId, appId, appSecert, result)
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    private fun startLive(
        stuId: String,
        nickName: String,
        channelId: String,
        userId: String,
        appId: String,
        appSecert: String,
        result: MethodChannel.Result
    ) {
        log("进入直播")
        Log.e("userId=", userId)

        // "1" selects the live branch in checkToken. The vid is null because live does not use it.
        checkToken("1", stuId, nickName, userId, appSecert, channelId, null, appId)

        // Reports success before the asynchronous token check and status requests finish, so
        // Flutter never learns whether the screen actually opened.
        result.success(true)
    }

    private fun startVod(
        stuId: String,
        nickName: String,
        channelId: String,
        userId: String,
        appId: String,
        vid: String,
        appSecert: String,
        result: MethodChannel.Result
    ) {
        log("进入回放")

        // "0" selects the playback branch in checkToken.
        checkToken("0", stuId, nickName, userId, appSecert, channelId, vid, appId)

        result.success(true)
    }

    private fun checkToken(
        isLive: String,
        stuId: String,
        nickName: String,
        userId: String,
        appSecert: String,
        channel: String,
        vid: String?,
        appId: String
    ) {
        // Checks the login token with the given user, secret, app and channel. The result decides
        // whether the SDK is set up and the next request is sent; on failure only a toast is
        // shown.
        PolyvLoginManager.checkLoginToken(
            userId, appSecert, appId, channel,
            null,
            object : PolyvrResponseCallback<PolyvChatDomain>() {
                // Any isLive value other than "0" is treated as live. Both branches set the same
                // app id and secret on the link-mic, live and VOD clients before any further
                // request.
                override fun onSuccess(responseBean: PolyvChatDomain?) {
//视频回放
                    if ("0" == isLive) {
                        //初始化sdk
                        PolyvLinkMicClient.getInstance().setAppIdSecret(appId, appSecert)
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, appSecert)
                        PolyvVodSDKClient.getInstance().initConfig(appId, appSecert)

                        // vid is not null on this path because startVod rejects null, so toString
                        // passes the real id through.
                        requestPlayBackStatus(stuId, nickName, userId, channel, vid.toString())
                    } else {
                        //初始化sdk
                        PolyvLinkMicClient.getInstance().setAppIdSecret(appId, appSecert)
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, appSecert)
                        PolyvVodSDKClient.getInstance().initConfig(appId, appSecert)
                        requestLiveStatus(stuId, nickName, channel, userId)
                        // Only the live branch stores the chat domain. It runs after the status
                        // request has been sent but before that request answers, and the !! throws
                        // if the callback gets a null domain.
                        PolyvChatDomainManager.getInstance().setChatDomain(responseBean!!)

                    }
                }

                override fun onFailure(responseBean: PolyvResponseBean<PolyvChatDomain>) {
                    super.onFailure(responseBean)
                    failedStatus(responseBean.message)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errorStatus(e)
                }
            })
    }

    /**
     * Gets the channel's live status and then its rtcType, and only after both answer does it open
     * the live screen.
     */
    private fun requestLiveStatus(
        stuId: String, userNick: String,
        channel: String, userId: String
    ) {
        log("requestLiveStatus+$channel")
        log(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channel))
        log(PolyvApiManager.getPolyvLiveStatusApi())
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(
            PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channel),
            object : PolyvrResponseCallback<PolyvLiveStatusVO<*>>() {
                override fun onSuccess(statusVO: PolyvLiveStatusVO<*>) {
                    val data = statusVO.data
                    // The status data is a comma-separated string whose second field marks the
                    // room type. For example "live,alone" gives isAlone true. Data with no comma
                    // throws on fields[1].
                    val fields: List<String> = data.split(",".toRegex())
                    val isAlone = "alone" == fields[1]
                    requestLiveDetail(channel,
                        Consumer { rtcType ->
                            if (isParticipant && ("urtc" == rtcType || rtcType.isNullOrEmpty())) {
                                ToastUtils.showShort("暂不支持该频道观看")
                                return@Consumer
                            }
                            startActivityForLive(stuId, userNick, channel, userId, isAlone, rtcType)
                        })
                }

                override fun onFailure(responseBean: PolyvResponseBean<PolyvLiveStatusVO<*>>) {
                    super.onFailure(responseBean)
                    failedStatus(responseBean.message)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errorStatus(e)
                }
            })
    }

    /**
     * 获取频道的rtcType
     */
    internal fun requestLiveDetail(channelId: String, onSuccess: Consumer<String>) {
        PolyvResponseExcutor.excuteUndefinData(
            PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId),
            object : PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
                override fun onSuccess(polyvLiveClassDetailVO: PolyvLiveClassDetailVO) {
                    // Anything thrown by the consumer, including while starting the live activity,
                    // is printed and shown as a toast. Flutter has already got true.
                    try {
                        onSuccess.accept(polyvLiveClassDetailVO.data.rtcType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        errorStatus(e)
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errorStatus(e)
                }
            })
    }


    private fun requestPlayBackStatus(
        stuId: String,
        userNick: String,
        userId: String,
        channelId: String,
        vid: String
    ) {
        // An empty vid ends the playback flow with no toast and no request.
        if (TextUtils.isEmpty(vid)) {
            return
        }
        // Asks the server for the playback type of this vid. The answer selects the kind of
        // playback screen.
        verifyDispose = PolyvLoginManager.getPlayBackType(
            vid,
            object : PolyvrResponseCallback<PolyvPlayBackVO>() {
                override fun onSuccess(playBack: PolyvPlayBackVO) {
                    // liveType 0 means a normal live playback; any other value passes false.
                    val isNormalLivePlayBack = playBack.liveType == 0

                    startActivityForPlayback(
                        stuId,
                        userNick,
                        userId,
                        channelId,
                        vid,
                        isNormalLivePlayBack
                    )
                }

                override fun onFailure(responseBean: PolyvResponseBean<PolyvPlayBackVO>) {
                    super.onFailure(responseBean)
                    failedStatus(responseBean.message)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errorStatus(e)
                }
            })
    }

    /**
     * For HTTP errors the raw error body from the server is shown. If reading that body fails, the
     * IOException is only printed and no toast appears. Other errors show their message.
     */
    fun errorStatus(e: Throwable) {
        PolyvCommonLog.exception(e)
        if (e is HttpException) {
            try {
                ToastUtils.showLong(e.response().errorBody()!!.string())
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        } else {
            ToastUtils.showLong(e.message)
        }
    }

    fun failedStatus(message: String?) {
        ToastUtils.showLong(message)
    }

    internal fun startActivityForLive(
        stuId: String,
        userNick: String,
        channelId: String,
        userId: String,
        isAlone: Boolean,
        rtcType: String
    ) {
        // Sets the global username to a fixed literal, whatever nickname was passed in.
        PolyvVClassGlobalConfig.username = "小林"
        // Passes isParticipant and rtcType through so that the live screen gets the same values
        // the rtcType check just used.
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(
            activity,
            stuId,
            userNick,
            channelId,
            userId,
            isAlone,
            isParticipant,
            rtcType
        )
    }

    private fun startActivityForPlayback(
        stuId: String,
        userNick: String,
        userId: String,
        channelId: String,
        vid: String,
        isNormalLivePlayBack: Boolean
    ) {
        // Note the argument order: vid comes before channelId, which is the reverse of this
        // method's own parameters. The trailing 0 is passed through unchanged.
        PolyvCloudClassHomeActivity.startActivityForPlayBack(
            activity,
            stuId,
            userNick,
            vid,
            channelId,
            userId,
            isNormalLivePlayBack,
            0
        )
    }

    /**
     * Reads room, password and user name from the call. The first missing or empty value sends a
     * Flutter error and returns null; otherwise it builds a training InitParam.
     */
    private fun parseParams(call: MethodCall, result: MethodChannel.Result): InitParam? {

        val roomNumber = call.argument<String>("roomNumber")
        val joinPassword = call.argument<String>("joinPassword")
        val userName = call.argument<String>("userName")

        if (roomNumber.isNullOrEmpty()) {
            resultError("房间号不能为空", result)
            return null
        }
        if (joinPassword.isNullOrEmpty()) {
            resultError("密码不能为空", result)
            return null
        }
        if (userName.isNullOrEmpty()) {
            resultError("用户名不能为空", result)
            return null
        }
        log("roomNumber: $roomNumber ; userName: $userName")
        return initParam(roomNumber, joinPassword, userName)
    }

    /**
     * Builds a Gensee join parameter with a fixed domain and the TRAINING service type; only the
     * room number, password and nickname come from the caller.
     */
    private fun initParam(roomNum: String, joinPassword: String, userName: String): InitParam {

        val param = InitParam()

        // 域名
        param.domain = "training.example"

        param.number = roomNum

        param.joinPwd = joinPassword

        param.nickName = userName

        param.serviceType = ServiceType.TRAINING

        return param

    }

    private fun resultError(errMsg: String, result: MethodChannel.Result) {
        // Every validation failure uses the code "404", with details meaning "missing required
        // parameter". Flutter callers can only tell the cases apart by the message.
        result.error("404", errMsg, "缺失必要参数")
    }

    private fun log(msg: Any?) {
        // Logs at debug level under a fixed tag. A null message is logged as the text "null".
        Log.d("PolyvMethodCallImpl", msg.toString())
    }

}
