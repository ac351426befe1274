package com.evdevia.yhulisten;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import com.evdevia.library.BottomBarItem;
import com.evdevia.library.BottomBarLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {


    private FrameLayout mFlContent;
    private BottomBarLayout mBottomBarLayout;
    private List<TabFragment> mFragmentList = new ArrayList<>();

    private WebView webView;
    private ImageView imageView;
    private ProgressBar progressBar;
    public String strurl, mlhtml, syhtml, resumeUrl, strurl3, favorhtml;
    public float strx, stry;
    private Context mContext;
    private TextView textView;
    public static String test = "", test1;
    private int playPauseCount = 0;
    public int tms = 0;
    private int realScreenHeight = 0;
    private int screenHeight = 0;
    private int statusheight = 0;
    @SuppressLint("SimpleDateFormat")
    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public long days, days1, ddd1;
    final long ONE_DAY = 86400000;

    Handler handler = new Handler();
    Handler handler1 = new Handler();
    public static final int FLAG_NOTCH_SUPPORT = 65536;// 刘海 屏 支持 0x00010000
    public static final int FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;// 全透明     状态 栏

    public static String getSubUtilSimple(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            return m.group(1);
        }
        return "";
    }

    public void createShortCut() {
        Intent shortcutIntent = new Intent();
        ComponentName comp = new ComponentName(getPackageName(), "com.evdevia.yhulisten.MainActivity");
        shortcutIntent.setComponent(comp);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Intent shortcut = new Intent();
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "外虎爱听");
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        sendBroadcast(shortcut);
    }

    public static class NetUtil {
        public static boolean isNetConnected(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = connectivityManager.getActiveNetworkInfo();
            return net != null && net.isAvailable();
        }
    }


    //定义是否有网络的监听函数
    public void isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                networkInfo.isAvailable();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                builder.setTitle(" 温馨提示：");
                builder.setMessage(" 无网络信号，请检查网络连接状况！");
                builder.show();
                //定时5秒自动关闭
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //关闭程序
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);

                        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        manager.killBackgroundProcesses(getPackageName());
                    }
                }, 5000);
            }
        }
    }

    //版本更新
    private String versionName;

    private void getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        versionName = packInfo.versionName;
    }

    private void startHttpURLConnection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL("http://www.vendor.example/mytv.txt");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new
                            InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    dealWithResult(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void dealWithResult(final String res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("res", "dealWithResult: " + res);
                test = res;

                if (!test.contains(test1 + "/yholisten/") && days >= 7) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                    builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                    builder.setTitle("提示：软件注册");
                    builder.setMessage("是否注册以解除试用限制？" + "\n联系邮箱：" + "info@vendor.example " + "\n客服QQ：" + "10000000 " + "\n软件ID号：" + test1);
                    //设置正面按钮
                    builder.setPositiveButton("注册", new DialogInterface.OnClickListener() {
                        @SuppressLint("IntentReset")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("http://www.vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                            intent.setData(content_url);
                            startActivity(intent);
                            //关闭程序
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);

                            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            manager.killBackgroundProcesses(getPackageName());

                        }
                    });
                    //设置反面按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭程序
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);

                            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            manager.killBackgroundProcesses(getPackageName());
                        }
                    });
                    builder.show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("http://www.vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                            intent.setData(content_url);
                            startActivity(intent);
                            //关闭程序
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);

                            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            manager.killBackgroundProcesses(getPackageName());
                        }
                    }, 30000);

                }

                if (test.contains(test1 + "/yholisten/")) {
                    final String abc = test1 + "/yholisten/(.*?)/date/";
                    String a = getSubUtilSimple(test, abc);
                    final String def = test1 + "/yholisten/(.*?)//";
                    String bc = getSubUtilSimple(test, def);
                    String c = getSubUtilSimple(bc, "/date/(.*?)d");
                    ddd1 = Long.parseLong(c);
                    Date dt = null;
                    try {
                        dt = formatter.parse(a);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long currentTime = (new Date()).getTime();
                    days1 = (currentTime - dt.getTime()) / ONE_DAY;
                    if (days1 > ddd1) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                        builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                        builder.setTitle("提示：有效期已过");
                        builder.setMessage("是否充值以延长使用期限？" + "\n联系邮箱：" + "info@vendor.example " + "\n客服QQ：" + "10000000 " + "\n软件ID号：" + test1);
                        //设置正面按钮
                        builder.setPositiveButton("充值", new DialogInterface.OnClickListener() {
                            @SuppressLint("IntentReset")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("http://www.vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                                intent.setData(content_url);
                                startActivity(intent);
                                //关闭程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);

                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                manager.killBackgroundProcesses(getPackageName());

                            }
                        });
                        //设置反面按钮
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //关闭程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);

                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                manager.killBackgroundProcesses(getPackageName());
                            }
                        });
                        builder.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("http://www.vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                                intent.setData(content_url);
                                startActivity(intent);
                                //关闭程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);

                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                manager.killBackgroundProcesses(getPackageName());
                            }
                        }, 30000);

                    }
                }

                int newer = 0;
                try {
                    newer = Double.valueOf(getSubUtilSimple(test, "Yholistenversion=(.*?)/")).compareTo(Double.valueOf(versionName));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (newer > 0) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                    builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                    builder.setTitle("提示：检测到新版本");
                    builder.setMessage("现在是否需要下载更新？");
                    //设置正面按钮
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @SuppressLint("IntentReset")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadApk();
                        }
                    });
                    //设置反面按钮
                    builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }
            }
        });
    }

    private void downLoadApk() {
        String downloadUrl = "https://download.vendor.example/yholisten.apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setVisibleInDownloadsUi(true);
        request.setTitle("Yholisten_update.apk");
        request.setDescription("外虎爱听更新程序");
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "Yholisten_update.apk");
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }


    public static void appendToFile(String filePath, String content) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(filePath, true)));
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //判断底部功能栏
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //显示状态栏和底部导航
    protected void visibilityStatusAndNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = mFlContent.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.DisplayCutout displayCutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                params.height = screenHeight - mBottomBarLayout.getHeight();

            }
            else
            {
                params.height = screenHeight - mBottomBarLayout.getHeight() - statusheight;
            }
        }
        mFlContent.setLayoutParams(new LinearLayout.LayoutParams(params));
        mBottomBarLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }

    }

    protected void hiddenStatusAndNavigation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBottomBarLayout.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = mFlContent.getLayoutParams();
        params.height = realScreenHeight;
        mFlContent.setLayoutParams(new LinearLayout.LayoutParams(params));
    }

    private void fullScreen(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

public class InJavaScriptLocalObj {
    // 当JS调用Android方法时，此方法会被调用
    private String value = "";

    public String getValue() {
        return value;
    }

    @JavascriptInterface
    public void getShareContent(String value) {
        Log.d("HTML", value);
        this.value = value;
        if (strurl.equals("https://m.70ts.com/")) {
            syhtml = value;
        }
        if (strurl.equals("https://m.70ts.com/yousheng/")) {
            mlhtml = value;
        }
    }
}

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webView.setInitialScale(25);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //缩放操作
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        webSettings.setLoadWithOverviewMode(true);
//支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBlockNetworkImage(false);  // 设置显示图片
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //触摸时取消自动隐藏状态栏
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handler.removeCallbacks(runnable);
                //最后return false默认页面还是可以移动
                return false;
            }
        });
        //支持缓存操作
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);    //无网络时只使用缓存
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    //定时显示按钮并隐藏状态栏和底部导航
    Runnable runnable = new Runnable() {
        public void run() {
            imageView.setVisibility(View.VISIBLE);
            hiddenStatusAndNavigation();
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    };



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("first", Context.MODE_PRIVATE);

        if (sp.getBoolean("isfrist", true)) {
            // 展示快捷方式
            createShortCut();
        }

        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isfrist", false);


        editor.apply();


        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 刘海屏适配
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_dynamic_add_item);
        // 设置背景
        getWindow().setBackgroundDrawableResource(R.drawable.custom1);
        Objects.requireNonNull(getSupportActionBar()).hide();
        test1 = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);//获取设备ID

        try {
            getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startHttpURLConnection();


        String installDate = sp.getString("InstallDate", null);
        if (installDate == null) {
            Date dt = new Date();
            editor.putString("InstallDate", formatter.format(dt));
            editor.commit();
        } else {
            Date dt = null;
            try {
                dt = formatter.parse(installDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long currentTime = (new Date()).getTime();
            days = (currentTime - dt.getTime()) / ONE_DAY;
        }


        initView();

        initData();

        initListener();

        mContext = getApplicationContext();
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        textView = findViewById(R.id.bgpic);
        imageView = findViewById(R.id.ImageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imageView.setVisibility(View.INVISIBLE);
                visibilityStatusAndNavigation();
                handler.postDelayed(runnable, 12000);
            }
        });
        setWebView();

        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;


        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(outSize);
        } else {
            display.getSize(outSize);

        }
        realScreenHeight = outSize.y;

        //获取通知栏高度
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusheight = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + statusheight);

        File favorfile = new File(mContext.getFilesDir().getAbsolutePath() + "/favor.txt");
        if (!favorfile.exists()) {
            FileHelper fileHelper = new FileHelper(mContext);
            try {
                fileHelper.save("favor.txt", " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("文件新建成功！");
        } else {
            System.out.println("文件存在！");
        }

        File file = new File(mContext.getFilesDir().getAbsolutePath() + "/save.txt");
        if (!file.exists()) {
            FileHelper fileHelper = new FileHelper(mContext);
            try {
                fileHelper.save("save.txt", "https://m.ysts.cc/");
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("文件新建成功！");
        } else {
            System.out.println("文件存在！");
        }


        FileHelper fileHelper = new FileHelper(getApplicationContext());
        try {
            strurl = fileHelper.read("save.txt");

            if (strurl != null && strurl.length() != 0) {
                webView.loadUrl("file:///android_asset/web/next.html");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        textView.setText(strurl);

        if (!(strurl.contains("/tingshu/") && strurl.contains(".html"))) {
            strurl = "https://m.ysts.cc/";

        }


        if (!NetUtil.isNetConnected(this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.app_icon_your_company); //设置图标
            builder.setTitle(" 温馨提示：");
            builder.setMessage(" 无网络信号，请检查网络连接状况！");
            builder.show();
            webView.loadUrl("file:///android_asset/web/404.html");
            //定时5秒自动关闭
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //关闭程序
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);

                    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    manager.killBackgroundProcesses(getPackageName());
                }
            }, 5000);


        } else {

            webView.loadUrl(strurl);
        }
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

    }


    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.contains("com.evdevia.yhoradio")) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evdevia.yhoradio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("com.evdevia.yhotv")) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evdevia.yhotv");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("com.evdevia.yhobook")) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evdevia.yhobook");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("com.evdevia.yholisten")) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.evdevia.yholisten");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }


            if (url != null && url.contains("myradioapp.html")) {
                Uri uri = Uri.parse("http://vendor.example/myradioapp.html?name=yhoradio&mac=vendorsite");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("mytvapp.html")) {
                Uri uri = Uri.parse("http://vendor.example/mytvapp.html?name=yhotv&mac=vendorsite");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("mybookapp.html")) {
                Uri uri = Uri.parse("http://vendor.example/mybookapp.html?name=yhobook&mac=vendorsite");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("mylistenapp.html")) {
                Uri uri = Uri.parse("http://vendor.example/mylistenapp.html?name=yholisten&mac=vendorsite");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            if (url != null && url.contains("mylistenprice.html")) {
                Uri uri = Uri.parse("http://www.vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            if (url != null && url.contains("vendor.example/index.html")) {
                Uri uri = Uri.parse("http://www.vendor.example/index.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }


            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            if (errorCode == ERROR_HOST_LOOKUP) {
                webView.loadUrl("file:///android_asset/web/error.html");
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.contains("css/m-base0000000")) {
                Log.i("TAG***", "***" + url);
                try {
                    Log.i("TAG***", "加载本地m-base.js");
                    InputStream isJs = getAssets().open("css/m-base.js");
                    return new WebResourceResponse("application/x-javascript", "utf-8", isJs);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("TAG", "加载本地js错误：" + e.toString());
                }
            } else if (url.contains("googleapis.com") || url.contains("googlesyndication.com") || url.contains("doubleclick.net") || url.contains("jsyunmy.com") || url.contains("chuzushijian.cn") || url.contains("xfztgxt.com") || url.contains("vainews.cn") || url.contains("ignslkgs.com") || url.contains("xmcdn.com") || url.contains(".xyz/")) {

                return new WebResourceResponse(null, null, null);

            }
            return super.shouldInterceptRequest(view, url);

        }

        @SuppressLint("JavascriptInterface")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


//加载时隐藏webview并显示进度条
            strurl = url;
            ViewCompat.setAlpha(webView, 0.0F);
            webView.setVisibility(View.INVISIBLE);
            webView.setKeepScreenOn(false);
            handler.removeCallbacks(runnable);
            handler1.removeCallbacksAndMessages(null);
            progressBar.setVisibility(View.VISIBLE);

        }

        @SuppressLint({"InlinedApi", "JavascriptInterface"})
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            view.evaluateJavascript("document.body.style.backgroundColor='#ffffff';", null);

            view.loadUrl("javascript:(function() { document.getElementsByClassName('logo')[0].remove(); })()");
            view.loadUrl("javascript:(function() { document.getElementsByClassName('banner')[0].remove(); })()");
            view.loadUrl("javascript:(function() { document.getElementsByClassName('user')[0].remove();})()");
            view.loadUrl("javascript:(function() { document.getElementsByClassName('search')[0].style.display='none'; })()");
            view.loadUrl("javascript:(function() { document.getElementsByClassName('searchs')[0].style.display='none'; })()");
            view.loadUrl("javascript:(function() { document.getElementsByClassName('menu')[0].style.display='none'; })()");
            view.loadUrl("javascript:(function() { document.getElementsByTagName('footer')[0].style.display='none'; })()");
            view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('p');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('showdir')){mtarget[i].style.display='none';break;}}})()");
            view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('有声听书网')){mtarget[i].style.display='none';break;}}})()");
            if (webView.getProgress() == 100) {
                view.loadUrl("javascript:(function() { document.getElementsByClassName('user')[0].remove();})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('search')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('menu')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByTagName('footer')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByTagName('copyright-footer')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('copyright-footer')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('statement')[0].remove();})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('home-nav')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('icon totop')[0].remove();})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('book-detail-play')[1].style.display='none'; })()");
                view.loadUrl("javascript:(function() { var mtarget = document.getElementsByClassName('list-title');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('编辑推荐')){mtarget[i].outerHTML= mtarget[i].outerHTML.replace('编辑推荐', '外虎爱听');break;}}})()");
                view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('li');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('/user/mark/')){mtarget[i].remove();break;}}})()");
                view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('p');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('showdir')){mtarget[i].style.display='none';break;}}})()");

                if (url.equals("https://m.ysts.cc/")) {

                    view.loadUrl("javascript:(function() {document.getElementsByTagName('header')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('a');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('/xuanhuan/lastupdate.html')){mtarget[i].outerHTML= mtarget[i].outerHTML.replace('/xuanhuan/lastupdate.html', '/top/allvisit.html');}} })()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('book-ol')){mtarget[i].remove();break;}}})()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('pd-module-box')){mtarget[i].remove();}}})()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('pd-class')){mtarget[i].remove();break;}}})()");

                } else if (url.equals("https://m.ysts.cc/sort/")) {
                    view.loadUrl("javascript:(function() {document.getElementsByTagName('header')[0].style.display='none'; })()");
                } else if (url.contains("/tingshu/") && url.contains(".html")) {
                    view.loadUrl("javascript:(function() {document.getElementsByTagName('header')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('more fr')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('a');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('/user/mark/add.html')){mtarget[i].remove();break;}}})()");
                    view.loadUrl("javascript:(function() { var vdhtml2 =document.getElementsByClassName('pfq-q')[0].innerHTML;document.getElementsByClassName('pfq-q')[0].innerHTML = '<center>' + vdhtml2 + '</center>'; })()");
                } else if (url.contains("/tingshu/")) {
                    view.loadUrl("javascript:(function() {document.getElementsByTagName('header')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('margin-top: 1rem;')){mtarget[i].outerHTML= mtarget[i].outerHTML.replace('margin-top: 1rem;', 'margin-top: 0rem;');break;}}})()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('a');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].textContent.includes('立即收听')){mtarget[i].outerHTML= mtarget[i].outerHTML.replace('width: 3.1rem;', 'width: 6.7rem;');break;}}})()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('ptm-card-content')){mtarget[i].remove();break;}}})()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('pd-class')){mtarget[i].remove();break;}}})()");
                } else if (url.contains("/history/index.html")) {
                    view.loadUrl("javascript:(function() {document.getElementsByTagName('header')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('section');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('margin-top:60px;')){mtarget[i].outerHTML= mtarget[i].outerHTML.replace('margin-top:60px;', 'margin-top:10px;');break;}}})()");
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('a');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('/user/history/clear.html')){mtarget[i].style.backgroundColor='#ff7f00';break;}}})()");
                } else if (url.contains("/book/") || url.contains("/boyin/")) {
                    view.loadUrl("javascript:(function() {document.getElementsByTagName('header')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() {document.getElementsByClassName('dwp')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() {document.getElementsByClassName('search-module')[0].style.display='none'; })()");
                }

                if (url.contains("/tingshu/") && url.contains(".html")) {

                    webView.setKeepScreenOn(true);
                    //获取状态
                    final AudioManager audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
                    //循环检测播放状态
                    Runnable runnable2 = new Runnable() {

                        @Override
                        public void run() {
                            boolean isPlay = audioManager.isMusicActive();//是否正在播放
                            if (isPlay) {
                                tms++;
                                resumeUrl = url;
                                //停止线程检测
                                handler1.removeCallbacks(this);
                                handler1.removeCallbacksAndMessages(null);
                                handler.postDelayed(runnable, 12000);
                            }
                            //每3秒检测一次
                            handler1.postDelayed(this, 3000);


                        }
                    };
                    //启动线程
                    new Thread(runnable2).start();
                }

                if (url.contains("file://")) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(webView, 1.0F);

                } else if (url.contains("/login.html")) {


                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.INVISIBLE);
                    ViewCompat.setAlpha(webView, 0.0F);

                } else {
                    webView.scrollTo(0, 10);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (test.contains(test1 + "/yholisten/")) {
                                progressBar.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                ViewCompat.setAlpha(webView, 1.0F);
                            } else {
                                if (days >= 7) {

                                    progressBar.setVisibility(View.GONE);
                                    webView.setVisibility(View.INVISIBLE);
                                    ViewCompat.setAlpha(webView, 0.0F);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setCancelable(false);
                                    builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                                    builder.setTitle("提示：软件注册");
                                    builder.setMessage("是否注册以解除试用限制？" + "\n联系邮箱：" + "info@vendor.example " + "\n客服QQ：" + "10000000 " + "\n软件ID号：" + test1);
                                    //设置正面按钮
                                    builder.setPositiveButton("注册", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri uri = Uri.parse("http://vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    });
                                    //设置反面按钮
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //关闭程序
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(0);

                                            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                            manager.killBackgroundProcesses(getPackageName());
                                        }

                                    });
                                    builder.show();
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    ViewCompat.setAlpha(webView, 1.0F);
                                }
                            }
                        }


                    }, 1000);
                }

                if (!test.contains(test1 + "/yholisten/")) {

                    if (tms >= 15) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                        builder.setTitle("提示：软件注册");
                        builder.setMessage("是否注册以解除试用限制？" + "\n联系邮箱：" + "info@vendor.example " + "\n客服QQ：" + "10000000 " + "\n软件ID号：" + test1);
                        //设置正面按钮
                        builder.setPositiveButton("注册充值", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("http://vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                //关闭程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);

                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                manager.killBackgroundProcesses(getPackageName());
                            }
                        });
                        //设置反面按钮
                        builder.setNegativeButton("试用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tms = 0;
                                resumeUrl = "https://m.ysts.cc/";
                                webView.loadUrl(resumeUrl);
                            }

                        });
                        builder.show();
                        view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('/tool/info')){mtarget[i].remove();break;}}})()");
                    }
                }
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return false;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return null;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 30) {


                webView.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('img');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('demo.jpg')){ mtarget[i].src=\"data:image/jpeg;base64,/9j/4AAQSkZJRgABAQEAyADIAAD/2wBDAAMCAgMCAgMDAwMEAwMEBQgFBQQEBQoHBwYIDAoMDAsKCwsNDhIQDQ4RDgsLEBYQERMUFRUVDA8XGBYUGBIUFRT/2wBDAQMEBAUEBQkFBQkUDQsNFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBT/wAARCABkAGQDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD9LaKKKACiquoarZaTEsl7dw2iMcKZpAu4+gz1NZf/AAnnh/8A6Ctv/wB9Gs5VYRdpSS+ZjOvSg7Tkk/No3qKwf+E88P8A/QVt/wDvqj/hPPD/AP0Fbf8A76qPbUv5196I+tUP5196N6isH/hPPD//AEFbf/vqj/hPPD//AEFbf/vqj21L+Zfeg+tUP5196N6isH/hPPD/AP0Fbf8A76qzY+LNG1KdYbbU7aWZjhY/MAZj7A8n8KarU27KS+8FiKMnZTV/VGrRRRWx0hRRRQAVR1zVY9D0i7v5V3rbxl9gOC57KPcnA/Gr1cp8Ujt8Dagf9uD/ANHJWNabp0pTXRN/gc2JqOlQnOO6Tf3I8kvtRudVvZLy9kM1zJ1fHAHZVHZR2H9eahQPLIkaI0kjsFVFGSxPQAVS80elejeDNKtfD2htr1/8kkkXmBiM+VEfugD+83HvyB65+H9o5O7PzvDUp4yq7uy3bfRdWR6N8NpJVV9TnaJjz9mtiCw/3nOR+AH41pPovhKxby5pLKOTuJ78hvyL1wviDxjfeIXZXZrayPC2iNgY/wBsj7x+vHoKxVdVGAoA9BRzo7njsLQ92jSUl3erfyPU/sXg3/nvpv8A4H//AGdJN4D0bU7bzNPmeAY+WWCbz48+4JP6EV5d5o9Kfa3stjcC4tpXt5x0kiba2PT3HseKXOJZlRlpUoK3lozb13w/e+HplW5UPA5xHcR8ox9PY+x98ZxWW2HUqy7geoNeieFPEsPjCwuNM1OJJLkR/vFxhZ0yPnA7MDjOOhwR6Dgdf0p/D+rT2MmXVMPHIf8AlpGfun+YPuppuRli6EYQjiKDvCX3p9mem/C/xRPqkFxpt5I009qqvFK5yzxnIwfUqR17hh3BNd3Xjfwhkz4vlAGP9Bk/9GRV7JX1uX1JVKKcumh9ZlNaVbDJzd2roKKKK9E9kK5D4tHHgHUT/wBNLf8A9Hx119cZ8YnCfDvU2Y4Akt//AEojrkxX+7z9H+R5+PdsJVf91/keJ2Uf9o39paMzBbmeOAkdt7hf616P8WdR8jS7GzTKC4nZyF6bIwML+bqf+A1x/gfwnqGu3dnqcTRwafbXUcnmysczeXICwQAHI+UrkkDPTODjb+McgR9C3MFB+08k4/55V8FzHxGHjUo5ZWrNW5rWfdXt92pyGmob/UbS2LsizTJGWAGQCwBP1q1rukXOhTgOTLbOcRTheG/2T6N7d+orrvh/4W0q/wBC0jU5rZ5L2ScyecZnUqRKwAwCBgBRxiu5u/ClhewSQyiRoZBho2IKkfiM/rxXv0MtdWhzSers16NdTow2TVK2HVRtXkk1q9mr2Z4L9oPqfyo88+prtbb4Y20msajaXGqXarby4RbdEGUZVZcs27nDD+EfjW7bfDTQIFXzYbm8cADdPdOM+5CFR+lc0MsxMt0l6v8AyOWnkmNqbpR9WcF4U1J7HxRpMq97lISPVZDsP6Nn8BXX/Fq32R6VeDAYNJbtxyQQGX8sN+dcfqFtBpHxHjsLT93BBqlmscbOWIVjC5HPJ+8a9I8feGrzxRptvDZSwxzQTmXbMSocbWXG4A46g9O1eXO9OTpvdNr7jowtKpPCYjDpXlF7Lunrb7jm/g1IX8aS5/6B8v8A6Mir22vDPg0r2/xBubaZGhuI7CZZIn+8hEkIIPb/ADmvc6+typ3w/wA2e/kX+6a92FFFFeyfRBXD/Gs7fhrqh/6aW3/pRFXcVwvxvO34Zaqe4ktf/SmKuPGf7tU9H+R5uZf7nW/wv8in4BbPgjRD0zb/APszVx3xtlw2gAngi5Of+/P+NdX8OZFl8B6GUYMog2Ej1VmBH4EEVxnx0m2TeH0ABbbcsR3AJhAP44P5GvzRTPn8xkv7Ev8A3Yfmjrvhg/meCtDbGP30g/K4kFd/XnXwwmEPw/0WVuVSSV2x6C4kJ/rXoaOsiK6MrowyrKcgj1Br9MwmuHp/4V+SPoct1wVH/CvyRy0X/I2a3/vxf+iI606zIv8AkbNb/wB+L/0RHWnXWeieL+JXC/F9xnB/tWx4/wCA29e1luTzXhXjS7S0+Lk00rKkMWo2UsjscBVVICST7AV7o4KuQRyDX5jipWxFT/E/zPksmd6+KX99/mziPB77vj3r4JJIsT/6BaV6/XjPgqZZf2gPEJRgyixZcjkZC2qsPwII/CvZq+xyZ3w3zZ6OVO8Kr/vy/MKKKK909wK4L46tj4X6sR1323/pTFXe1xnxj0yfVvhrrkMC75UiS42+ojkWQge+ENcWMTlhqiW9n+R52YxcsHWjHdxf5Hzd4f8AG+t+FVlXTLzy4ZWDvbyorxswGM4I+UnuRjPHoK7L4k6cfFWn2vjTRS1xZPbiO8gzue229yOwXJDAcDG7kEmvMcgjIOQeQa3fCXjTVPBd8Z7CUNC5zNaS8xy8Yz6hvRh+ORxX5Xdn45hMd+7lhcVJunLbq4tbNLt3R2Xgb4paXovhS20e+gu43gaQJcW6rJG6s5cEjcGB+YjAB6Z74GzonxastIvTsvRcaYxBe3lVo3TgZMZYAA5ycZwfYnNc88vgHxqTNM0/hLVJDlwObdmx1zjZj3/dkmrOjfBi11G6WRPFFtqGnBSWbT1XzW6DAO51Az356dOePcoZziKEVCyaStqnsvRn2GDxuZ01CjhuSrBJJNOzSW11dNaeR3tz4t0XTPEOpXN3qdvbQ3KxTQmRsNIhgjwQvU5+lUb74zeFrWLdDcXd839y3tGU/nJsH61NL8KPDNwiCa1uZnSJIVle8l3BFG1RwccD2ry74leAbfwVPZy2d289tebwsNwQZUK4zyANy/MO3Hvmumrn9aTtTikvm3+Z6WaY7NMHSdaMY8q822unWy3MPxX4hPibxFqOpeT5Ed04KwtgkKEVBn3woJ7ZNaNp8T/FFjpq2UWqt5SLtSR4keVV9A5BP4nJ965aivnJ1JTk5yerd/vPy5Y3EKpOrCbjKV22na99eh6f+z07y/ES4LsXY6bOSzHJYmWEkk9yfWvpGvnj9nDTZZvFup6gB+4t7L7Ox9XkdWA/KI/mK+h6/QMlTWETfVs/WOGlJZfFy6thRRRXvn1YUUUUBueHeNf2epbnUJLvw1cW0MErFmsLolFjJyT5bKp+XphSOPXGAOT/AOFCeMf+fax/8C//ALGvp2ivBq5NhaknJJq/bY+Vr8N4CtN1LON+ieh8xf8AChPGP/PtY/8AgX/9jU9j8EfHOl3iXdkLa0uk+7NDe7WHtkLyPUHg19LUVl/YOG7y+9f5GUeGMHBqUHJNeZ4cPDXxeAH/ABMbP87f/wCM1z2qfBrx9rV693qDW15ckbfMlvc4GSdoG3CjJPAwOTX0lRR/YOG7y+9f5HTVyGjXjy1ak5Ls3f8ANHzF/wAKE8Y/8+1j/wCBf/2NXNN/Z58T3c6rdT6fp8GcNJ5rTOB6qgUA/iwr6RoprI8Knd3fz/yRzR4XwEXd3fz/AMkjF8IeEdP8FaNHp2nIVjU75JHOXlcgAux7k4HsAABgAVtUUV78IRpxUIKyR9XTpwpQVOmrJbIKKKKs0CiiigAooooAKKKKACiiigAooooAKKKKACiiigD/2Q==\";}}})()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('logo')[0].remove(); })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('banner')[0].remove(); })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('user')[0].remove();})()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('focusBox')[0].remove();})()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('search')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('menu')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('statement')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByTagName('footer')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('home-nav')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('searchs')[0].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('book-detail-play')[1].style.display='none'; })()");
                webView.loadUrl("javascript:(function() { var mtarget = document.getElementsByClassName('list-title');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('编辑推荐')){mtarget[i].outerHTML= mtarget[i].outerHTML.replace('编辑推荐', '外虎爱听');break;}}})()");
                view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('p');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].innerHTML.includes('showdir')){mtarget[i].style.display='none';break;}}})()");
                view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('a');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('/user/mark/add.html')){mtarget[i].remove();break;}}})()");
                view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('ins');for (var i = 0; i < mtarget.length; i++){mtarget[i].remove();}})()");
                if (strurl.contains("/tingshu/")) {
                    view.loadUrl("javascript:(function() { var mtarget = document.getElementsByTagName('div');for (var i = 0; i < mtarget.length; i++){if(mtarget[i].outerHTML.includes('ptm-card-content')){mtarget[i].remove();break;}}})()");
                }


            }
            super.onProgressChanged(view, newProgress);
        }


    }


    private void initView() {

        getSupportActionBar().setTitle(MainActivity.class.getSimpleName());

        mFlContent = findViewById(R.id.fl_content);
        mBottomBarLayout = findViewById(R.id.bbl);

    }

    private int[] mNormalIconIds = {R.mipmap.tab_home_normal, R.mipmap.tab_category_normal,
            R.mipmap.tab_video_normal, R.mipmap.tab_me_normal, R.mipmap.tab_micro_normal,
    };
    private int[] mSelectedIconIds = {R.mipmap.tab_home_selected, R.mipmap.tab_category_selected,
            R.mipmap.tab_video_selected, R.mipmap.tab_me_selected, R.mipmap.tab_micro_selected,
    };
    private int[] mTitleIds = {R.string.tab_home, R.string.tab_category, R.string.tab_video,
            R.string.tab_me, R.string.tab_micro,
    };

    private void initData() {
//初始化底部导航条
        for (int i = 0; i < mTitleIds.length; i++) {
            //创建item
            BottomBarItem item = createBottomBarItem(i);
            //添加item
            mBottomBarLayout.addItem(item);
            //创建对应fragment
            TabFragment fragment = createFragment(mTitleIds[i]);
            mFragmentList.add(fragment);
        }
    }

    @NonNull
    private TabFragment createFragment(int titleId) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(titleId));
        fragment.setArguments(bundle);
        return fragment;
    }

    private BottomBarItem createBottomBarItem(int position) {
        return new BottomBarItem.Builder(this)
                .titleTextBold(true)
                .titleTextSize(10)
                .titleNormalColor(R.color.tab_normal_color)
                .titleSelectedColor(R.color.tab_selected_color)
                .create(mNormalIconIds[position], mSelectedIconIds[position],
                        getString(mTitleIds[position]));
    }

    private void initListener() {
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);


                if (currentPosition == 0) {
                    webView.loadUrl("https://m.ysts.cc/");

                }
                if (currentPosition == 1) {
                    webView.loadUrl("https://m.ysts.cc/sort/");

                }
                if (currentPosition == 2) {
                    webView.loadUrl("https://m.ysts.cc/top/allvisit.html");


                }

                if (currentPosition == 3) {
                    webView.loadUrl("https://m.ysts.cc/over/postdate/");

                }

                if (currentPosition == 4) {
                    if (test.contains(test1 + "/yholisten/")) {
                        webView.loadUrl("https://m.ysts.cc/user/history/index.html");
                    } else {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);

                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.app_icon_your_company); //设置图标
                        builder.setTitle("提示：软件注册");
                        builder.setMessage("是否注册以解除试用限制？" + "\n联系邮箱：" + "info@vendor.example " + "\n客服QQ：" + "10000000 " + "\n软件ID号：" + test1);
                        //设置正面按钮
                        builder.setPositiveButton("注册充值", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("http://www.vendor.example/mylistenprice.html?name=yholisten" + "&mac=" + test1);

                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                //关闭程序
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);

                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                manager.killBackgroundProcesses(getPackageName());
                            }
                        });
                        //设置反面按钮
                        builder.setNegativeButton("试用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();


                    }


                }
            }
        });
    }

    private void changeFragment(int currentPosition) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_content, mFragmentList.get(currentPosition));
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dynamic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Random r;
        int id = item.getItemId();
        int randomTabIndex;
        switch (id) {
            case R.id.action_add_item:
                r = new Random();
                randomTabIndex = r.nextInt(3);
                mFragmentList.add(createFragment(mTitleIds[randomTabIndex]));
                BottomBarItem item1 = createBottomBarItem(randomTabIndex);
                mBottomBarLayout.addItem(item1);
                mBottomBarLayout.setCurrentItem(mFragmentList.size() - 1);
                break;
            case R.id.action_remove_item:
                mBottomBarLayout.removeItem(0);
                if (mFragmentList.size() != 0) {
                    mFragmentList.remove(0);
                    if (mFragmentList.size() != 0) {
                        mBottomBarLayout.setCurrentItem(0);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    // 暂停 webview
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    // 恢复 webview
    public void onResume() {
        super.onResume();
        webView.onResume();

    }

    @Override
//    媒体播放/暂停键
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

            playPauseCount++;

            if (playPauseCount % 2 == 1) {
                webView.onPause();
            } else {
                webView.onResume();

            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @Override
//    返回键
    public void onBackPressed() {
        if (strurl.contains("file:///android_asset/web/next.html")) {
            FileHelper save = new FileHelper(mContext);
            try {
                save.save("save.txt", resumeUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
            return;
        }
        if (webView.canGoBack()) {
            strurl = "file:///android_asset/web/next.html" + "?mac=" + test1;
            webView.loadUrl(strurl);
        } else {
            strurl = "file:///android_asset/web/next.html" + "?mac=" + test1;
            webView.loadUrl(strurl);

        }
        ViewCompat.setAlpha(webView, 1.0F);
        webView.setVisibility(View.VISIBLE);
        webView.setKeepScreenOn(false);
        imageView.setVisibility(View.INVISIBLE);

        handler.removeCallbacks(runnable);
        handler1.removeCallbacksAndMessages(null);

    }


    @Override
//    webview释放 destory
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

}
