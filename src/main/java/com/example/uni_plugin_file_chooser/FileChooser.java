/*
 * Exposes file picking to the uni-app JavaScript side. It checks a license value with Md5Util,
 * splits the comma-separated type list and hands it to ChooseFileFragment. The path the picker
 * returns goes back to the script callback as a JSON object with code, data and msg, where a code
 * of 1 means a path was picked and 0 means any failure. setLicense stores a non-empty license
 * through SpUtil.
 */
package com.example.uni_plugin_file_chooser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.example.uni_plugin_file_chooser.common.Md5Util;
import com.example.uni_plugin_file_chooser.common.SpUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

/**
 * 文件选择器
 */
public class FileChooser extends UniModule {
    public static final String UNI_PARA_TYPE = "type";
    public static final String TYPE_PARA = "type";
    public static  final String ERROR_VALIDATE_TIPS ="校验失败";
    public static  final String ERROR_EMPTY_URL ="选取文件失败";
    public static  final String SUCCESS_TIPS_URL ="选取文件成功";

    @UniJSMethod
    public void chooseFile(JSONObject para, UniJSCallback callback) {
        // Without a callback there is nowhere to report a result, so the call does nothing at all,
        // not even validation.
        if(null == callback) {
            return;
        }

        //获取类型
        String formats = para.getString(TYPE_PARA);
        UniLogUtils.info("chooseFile");

        Context context = mUniSDKInstance.getContext();

        //先校验
        boolean validate = Md5Util.validate(context,para.getString("license"));
        if (!validate){
            JSONObject result = new JSONObject();
            result.put("code",0);
            result.put("data", "");
            result.put("msg", ERROR_VALIDATE_TIPS);
            callback.invoke(result);
            return;
        }

        if(formats ==null) {
            JSONObject result = new JSONObject();
            result.put("code",0);
            result.put("data", "");
            result.put("msg", "请检查参数");
            callback.invoke(result);
            return;
        }
        String[] array = formats.split(",");
        // String.split drops trailing empty strings, so this only happens when the value is made
        // only of commas: ",," gives length 0, while "" gives one empty entry and passes on to the
        // picker.
        if(array.length == 0) {
            JSONObject result = new JSONObject();
            result.put("code",0);
            result.put("data", "");
            result.put("msg", "请检查参数");
            callback.invoke(result);
            return;
        }
        // When the context is not an Activity the picker is not started and the callback is never
        // invoked.
        if(context instanceof Activity) {
            ChooseFileFragment.startChooseFile((Activity) context, array, path -> {
                Log.e("文件", "path"+path);
                JSONObject result = new JSONObject();
                // A null or empty path from the picker counts as a failed pick and is reported
                // with code 0.
                if(TextUtils.isEmpty(path)) {
                    result.put("code", 0);
                    result.put("data", "");
                    result.put("msg", ERROR_EMPTY_URL);
                }else {
                    result.put("code", 1);
                    result.put("data", path);
                    result.put("msg", SUCCESS_TIPS_URL);
                }
                callback.invoke(result);
            });
        }
    }

    public void setLicense(JSONObject data){
        String license = data.getString("license");
        if (TextUtils.isEmpty(license)){
            return;
        }
        SpUtil.getInstance(mUniSDKInstance.getContext()).putString("sp_license_e_book",license);
    }
}
