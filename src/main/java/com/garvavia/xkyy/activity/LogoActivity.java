/*
 * Shows the splash screen while it asks the server for a newer app version, then offers the update
 * or moves on to MainActivity. onCreate reads the installed versionName and starts
 * CheckVersionTask on a worker thread. Its result reaches mHandler, which compares versions and
 * either shows the update dialog or starts msThread, a one-second delay that ends in JUMP_TO_MAIN.
 * Accepting the update shows a progress dialog and runs DownloadApkTask; its success message leads
 * to installApk, which checks the file's package name and signatures before opening the system
 * installer. The failure paths fall back to msThread, so the user still reaches the main screen.
 */
package com.garvavia.xkyy.activity;

import com.garvavia.xkyy.application.Configs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.garvavia.xkyy.R;
import com.garvavia.xkyy.bean.UpdateInfo;
import com.garvavia.xkyy.http.net.DownloadManager;
import com.garvavia.xkyy.http.net.UpdateInfoService;
import com.garvavia.xkyy.utils.BitmapUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * @description：闪屏页面
 */
public class LogoActivity extends Activity {

    /**
     * Handler message codes; all three are handled by mHandler on the main thread.
     */
    private final int JUMP_TO_MAIN = 0x01;
    private ProgressDialog mPb; // 下载进度对话框
    /**
     * Written by DownloadApkTask on its worker thread and read by installApk after
     * SUCCESS_DOWNLOAD_APK arrives.
     */
    private File apkFile;
    private Dialog dialog;
    public static final int SUCCESS_DOWNLOAD_APK = 7;
    public static final int SUCESS_GET_UPDATEINOF = 9;

    /**
     * Filled by CheckVersionTask before it sends SUCESS_GET_UPDATEINOF. The handler, the update
     * dialog and DownloadApkTask read it later.
     */
    private UpdateInfo updateInfo;
    private String version;
    private PackageManager pm;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case JUMP_TO_MAIN: // 跳转到主界面

                    Intent intent = new Intent(LogoActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Uses a slide animation in place of the default transition; finish() removes
                    // the splash, so Back from the main screen does not return to it.
                    LogoActivity.this.overridePendingTransition(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right);
                    LogoActivity.this.finish();
                    break;
                case SUCCESS_DOWNLOAD_APK: // 下载apk成功
                    mPb.dismiss();
                    installApk();
                    break;
                case SUCESS_GET_UPDATEINOF: // 获取更新的信息成功
                    String upversion = updateInfo.getVersion();
                    // A plain string comparison: any difference counts as a new version, not only
                    // a higher one. A server "1.0" against an installed "1.1" also shows the
                    // dialog.
                    if (!upversion.equals(version)) {
                        // 有新的版本,
                        showUpdateDialog();
                    } else {
                        // 没有新的版本
                        msThread.start();
                    }
                    break;
            }
        }

    };

    /**
     * One Thread object shared by every path that leads to the main screen. Java lets a thread be
     * started only once, so a single launch may start it at most once.
     */
    private Thread msThread = new Thread() {
        @Override
        public void run() {
            // 闪屏1秒钟后跳转到主界面
            try {
                // wait needs the monitor of the object it is called on. Nothing here notifies, so
                // this is a pause of about one second unless the thread is interrupted, and the
                // jump is sent either way.
                synchronized (this) {
                    wait(1000);
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            Message msg = new Message();
            msg.what = JUMP_TO_MAIN;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logo_activity);
        initView();
        getVersion();
    }

    // 显示更新介绍的dialog
    protected void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this); // 上下文

        builder.setTitle("检测到新版本，是否升级？"); // 设置标题
        builder.setMessage(updateInfo.getDescription()); // 消息的描述
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 进入下载页面
                // 分析：
                // 1.获取一个下载进度条对话框 ，给出提示；
                mPb = new ProgressDialog(LogoActivity.this);
                // Not cancelable, so the user cannot dismiss it during the download;
                // DownloadApkTask's success message and its failure paths dismiss it.
                mPb.setCancelable(false);
                mPb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mPb.setMessage("正在下载最新的apk");
                mPb.show();

                // 2.开启子线程，进行apk的下载，拿到apk对应的file
                new Thread(new DownloadApkTask()).start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts msThread from an extra background thread. The wrapping Thread has no
                // target, so super.run() adds nothing, and the one-second delay then posts
                // JUMP_TO_MAIN.
                new Thread(new Thread() {
                    @Override
                    public void run() {
                        msThread.start();
                        super.run();
                    }
                }).start();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    // 获取当前app的版本号
    private void getVersion() {
        // Read on the main thread before the check starts, so the value is there to compare when
        // SUCESS_GET_UPDATEINOF arrives.
        version = getVer();
        new Thread(new CheckVersionTask()).start();
    }

    private String getVer() {
        // Stays null if the package lookup throws; the exception is only printed.
        String version = null; // 版本名称
        // 1.获取包管理器
        try {
            pm = getPackageManager();

            // 2.根据包名获取packageinfo
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);

            // 3.通过packageinfo获取版本号
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    @SuppressLint("NewApi")
    private void initView() {
        //背景
        findViewById(R.id.iv_logo).setBackground(
                BitmapUtils.readBitMap2Drawable(LogoActivity.this, R.drawable.w_logo));
    }

    // 检查服务器版本更新的子线程
    private final class CheckVersionTask implements Runnable {
        @Override
        public void run() {
            // 连接服务器，获取下载地址，跟本地的版本进行比较 ，确定是否进行更新
            // 分析：
            // 1.连接服务器获取updateinfo信息
            try {
                // The query string ends with "?", and the parameters go in the POST body built
                // below.
                String urlpath = Configs.BaseUrl+"/cms/servlet/ApkServlet?";
                // 封装post数据
                Map<String, String> hashMap = new HashMap<String, String>();
                // The form carries the device's Wi-Fi MAC and the fixed type "phone".
                String localmac = getLocalMacAddress();
                hashMap.put("mac", localmac);
                hashMap.put("type", "phone");

                // 发送请求，解析数据
                updateInfo = UpdateInfoService.getUpdateInfoByPost(urlpath, hashMap, "UTF-8");
                // With no update info the dialog is skipped and the splash goes straight to the
                // delayed jump.
                if (updateInfo != null) {
                    // 获取服务器端的版本号，如果版本号跟本地的一致，没有进行升级，否则，升级
                    Message msg = new Message();
                    msg.what = SUCESS_GET_UPDATEINOF;
                    mHandler.sendMessage(msg);

                } else {
                    // 没有获取到更新信息，直接进入主页面
                    msThread.start();
                }
            } catch (Exception e) {
                // 出现异常了，直接进入主页面
                msThread.start();
                e.printStackTrace();
            }

        }
    }

    // 下载最新的版本的apk的线程
    private final class DownloadApkTask implements Runnable {
        @Override
        public void run() {
            // 1.判断sdcard是否存在，如果有才进行下载；
            String state = Environment.getExternalStorageState();
            // Downloads only when external storage is mounted; otherwise it takes the same
            // fallback as a failed download.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // 2.存在，下载；
                try {
                    // Blocks this worker thread until the download returns; the progress dialog is
                    // handed to the download call.
                    apkFile = DownloadManager.downloadApk(updateInfo.getUrl(), mPb);
                    Message msg = new Message();
                    msg.what = SUCCESS_DOWNLOAD_APK;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Toast只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPb.dismiss();
                            Toast.makeText(LogoActivity.this, "获取最新apk失败", Toast.LENGTH_SHORT).show();
                            msThread.start();
                        }
                    });
                }
            } else {
                // 没有sdcard：不下载，进入主界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPb.dismiss();
                        Toast.makeText(LogoActivity.this, "获取最新apk失败", Toast.LENGTH_SHORT).show();
                        msThread.start();
                    }
                });
            }
        }
    }

    protected void installApk() {
        // A missing file, or one that fails the package and signature check, is not offered for
        // install; the user is told and sent on to the main screen.
        if (apkFile == null || !hasSameSignature(apkFile)) {
            Toast.makeText(LogoActivity.this, "获取最新apk失败", Toast.LENGTH_SHORT).show();
            msThread.start();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens the system package installer on the downloaded file, then finish() closes the
        // splash.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    // 校验下载的apk与当前应用的包名和签名一致
    private boolean hasSameSignature(File file) {
        // The archive must parse, declare this app's package name and carry at least one
        // signature. Arrays.equals then needs the same number of signatures, in the same order,
        // each equal to the installed one. Any exception counts as a mismatch.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called on CheckVersionTask's worker thread; the address comes from the current Wi-Fi
     * connection info.
     */
    public String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
}
