/*
 * Turns channel calls into Gensee live or replay launches. Every call first goes through argument
 * validation, which either builds the SDK's join parameters or answers the call with an error.
 * Only after that is the method name dispatched, so a call for an unknown method that lacks
 * arguments gets the error, not notImplemented.
 */
package com.telderia.app.ycbl.plugin.gensee

import android.app.Activity
import android.util.Log
import com.gensee.common.ServiceType
import com.gensee.entity.InitParam
import com.gensee.fastsdk.GenseeLive
import com.gensee.fastsdk.core.GSFastConfig
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GenseeMethodCallImpl(private val activity: Activity) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {


        // A null return means result has already been answered, so nothing else may reply to this
        // call.
        val initParam = parseParams(call, result) ?: return

        when (call.method) {
            "startLive" -> {
                startLive(initParam, result)
            }

            "startVod" -> {
                startVod(initParam, result)
            }

            else -> result.notImplemented()


        }
    }

    private fun startLive(initParam: InitParam, result: MethodChannel.Result) {
        log("进入直播")
        val config = GSFastConfig()
        // Replies true once the SDK start call returns; the live and replay entry points take the
        // config and parameters in opposite order.
        GenseeLive.startLive(activity, config, initParam);
        result.success(true)
    }

    private fun startVod(initParam: InitParam, result: MethodChannel.Result) {
        log("进入回放")
        val config = GSFastConfig()
        GenseeLive.startVod(activity, initParam, config);
        result.success(true)
    }

    private fun parseParams(call: MethodCall, result: MethodChannel.Result): InitParam? {
        val roomNumber: String? = call.argument("roomNumber")
        val joinPassword: String? = call.argument("joinPassword")
        val userName: String? = call.argument("userName")

        // Checks run in the order room number, password, user name, and the first missing or empty
        // one decides the error; for example, a call with only userName reports the room number.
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

    private fun initParam(roomNum: String, joinPassword: String, userName: String): InitParam {
        val initParam = InitParam()
        initParam.domain = "training-site.example"
        initParam.number = roomNum
        initParam.joinPwd = joinPassword
        initParam.nickName = userName
        initParam.serviceType = ServiceType.TRAINING
        return initParam
    }

    /**
     * Sends code 404 with the given message and a fixed missing-parameter detail.
     */
    private fun resultError(errMsg: String, result: MethodChannel.Result) =
        result.error("404", errMsg, "缺失必要参数")


    private fun log(msg: Any?) {
        Log.d(TAG, msg.toString())
    }


    companion object {
        private const val TAG = "GenseeMethodCallImpl"
    }

}
