/*
 * Shows the user agreement, privacy policy or related notice pages inside a WebView; which page
 * appears is chosen by the "code" extra of the starting Intent. onCreate maps that code to a
 * title, tab visibility and a page type, and setWebview turns the type into a URL taken from XYSdk
 * settings or from the url field. The two tab buttons call switchBt to change the type and reload
 * the page. Page file pickers pass their callback through static fields to the image chooser, and
 * onActivityResult hands back the picked URIs. Closing through the back icon or onDestroy removes
 * and destroys the WebView.
 */
package com.xy.mid_common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ColorConfig;
import com.xy.mid_common.utils.ResourcesId;

/**
 * Any code other than "1" to "6", or no code at all, leaves type at its default of 0, so the user
 * agreement loads with the tab row still visible.
 */
public class XYUserNewAgreementPrivacyActivity extends BaseActivity {
    WebView webview;
    private TextView xyyou_tv_title;
    private RelativeLayout xyyou_rl_payquery_title;
    private ImageView xyyou_iv_back;
    private XYUserNewAgreementPrivacyActivity mContext;
    /**
     * Selects what setWebview loads: 0 is the agreement URL, 1 is the privacy URL and 2 is the url
     * field.
     */
    private int type;
    /**
     * Filled only for codes 4, 5 and 6; for the other types it stays null and is not read.
     */
    private String url;
    private Button xy_lefttitle_head;
    private Button xy_righttitle_head;
    private LinearLayout xy_lly_lefttitle_head;
    public static final int CONFIG_GETTHERECORD = 1;//游戏三等级专区活动
    public static final int CONFIG_LATEST_GIFTBAG = 0;//最新礼包
    public static final int FILE_CHOOSER_REQUEST_CODE = 12202;
    /**
     * Static, so it is shared by every instance of this screen; the WebChromeClient sets it when a
     * page asks for files, and onActivityResultAboveL clears it after it answers.
     */
    static ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-URI callback from the older openFileChooser overloads; onActivityResult answers it
     * only when mUploadCallbackAboveL is null.
     */
    static ValueCallback<Uri> mUploadMessage;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Hides the navigation bar in sticky immersive mode, so a swipe shows it only for a short
        // time.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(ResourcesId.getResourcesId(this, "layout", "xyyou_activity_useragreementprivacy_new"));
        webview = findViewById(ResourcesId.getResourcesId(this, "id", "xyyou_useragreementprivacy_webview"));
        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        xyyou_rl_payquery_title = findViewById(ResourcesId.getResourcesId(this, "id", "xyyou_rl_payquery_title"));
        xyyou_tv_title = findViewById(ResourcesId.getResourcesId(this, "id", "xyyou_tv_useragreementprivacytitle"));
        xyyou_iv_back = findViewById(ResourcesId.getResourcesId(this, "id", "xyyou_iv_useragreementprivacy_back"));
        xy_lly_lefttitle_head = findViewById(ResourcesId.getResourcesId(this, "id", "xy_lly_lefttitle_head"));

        xy_lefttitle_head = findViewById(ResourcesId.getResourcesId(this, "id", "xy_lefttitle_head"));
        xy_righttitle_head = findViewById(ResourcesId.getResourcesId(this, "id", "xy_righttitle_head"));

        TextView privacyTv = findViewById(ResourcesId.getResourcesId(this, "id", "xyyou_privacy_prompt"));
        // Code 1 shows both tabs and selects the agreement; switchBt(0) already loads the page
        // once before the setWebview call at the end of onCreate runs.
        if (TextUtils.equals(code, "1")) {
            switchBt(0);
            xyyou_tv_title.setText("用户协议及隐私协议");
            xyyou_tv_title.setVisibility(View.VISIBLE);
            xy_lly_lefttitle_head.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(code, "2")) {
            xy_lly_lefttitle_head.setVisibility(View.GONE);
            xyyou_tv_title.setText("用户协议");
            type = 0;
        } else if (TextUtils.equals(code, "3")) {
            xy_lly_lefttitle_head.setVisibility(View.GONE);
            xyyou_tv_title.setText("隐私协议");
            type = 1;
        } else if (TextUtils.equals(code, "4")) {
            xy_lly_lefttitle_head.setVisibility(View.GONE);
            xyyou_tv_title.setVisibility(View.GONE);
            // Code 4 loads the caller's url extra as it is, with no title.
            url = intent.getStringExtra("url");
            type = 2;
        } else if (TextUtils.equals(code, "5")){
            xy_lly_lefttitle_head.setVisibility(View.GONE);
            xyyou_tv_title.setText("个人信息收集清单");
            // Without settings or an agreement base the screen keeps its blank page.
            if(XYSdk.getInstance().settings != null && XYSdk.getInstance().settings.agreementUrl != null){
                // The checklist pages are sub-paths of the agreement base: code 5 adds "/8" and
                // code 6 adds "/4" to settings.agreementUrl.
                url = XYSdk.getInstance().settings.agreementUrl + "/8";
            }
            type = 2;
        } else if (TextUtils.equals(code, "6")){
            xy_lly_lefttitle_head.setVisibility(View.GONE);
            xyyou_tv_title.setText("第三方信息共享清单");
            // Without settings or an agreement base the screen keeps its blank page.
            if(XYSdk.getInstance().settings != null && XYSdk.getInstance().settings.agreementUrl != null){
                url = XYSdk.getInstance().settings.agreementUrl + "/4";
            }
            type = 2;
        }

        xyyou_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the WebView out of its parent before destroying it and sets the field to
                // null, so the null check in onDestroy skips a second teardown when finish() leads
                // there.
                if (webview != null) {
                    webview.clearHistory();
                    ((ViewGroup) webview.getParent()).removeView(webview);
                    webview.loadUrl("about:blank");
                    webview.stopLoading();
                    webview.setWebChromeClient(null);
                    webview.setWebViewClient(null);
                    webview.destroy();
                    webview = null;
                }

                finish();
            }


        });

        xy_lefttitle_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBt(0);
            }
        });

        xy_righttitle_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBt(1);
            }
        });

        setWebview();
    }

    /**
     * The selected tab gets a mainColor background with buttonColor text, and the other tab gets
     * the reverse; any tag other than 0 or 1 changes nothing and does not reload.
     */
    protected void switchBt(int tag) {
        switch (tag) {
            case 0:
                type = 0;
                xy_lefttitle_head.setBackgroundColor(Color.parseColor(ColorConfig.mainColor));
                xy_lefttitle_head.setTextColor(Color.parseColor(ColorConfig.buttonColor));

                xy_righttitle_head.setTextColor(Color.parseColor(ColorConfig.mainColor));
                xy_righttitle_head.setBackgroundColor(Color.parseColor(ColorConfig.buttonColor));

                setWebview();
                break;

            case 1:
                type = 1;
                xy_lefttitle_head.setBackgroundColor(Color.parseColor(ColorConfig.buttonColor));
                xy_lefttitle_head.setTextColor(Color.parseColor(ColorConfig.mainColor));

                xy_righttitle_head.setTextColor(Color.parseColor(ColorConfig.buttonColor));
                xy_righttitle_head.setBackgroundColor(Color.parseColor(ColorConfig.mainColor));
                setWebview();
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the settings and clients again on each call, then loads about:blank first, so the
     * old page is cleared even when the early returns below skip loading a real URL.
     */
    private void setWebview() {

        WebSettings webSettings = webview.getSettings();

        // 是否支持放大缩小
        webSettings.setSupportZoom(true);

        // 单列布局显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);

        //支持viewport宽度设置
        webSettings.setUseWideViewPort(true);

        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        // 是否自动加载图片资源
        webSettings.setLoadsImagesAutomatically(true);

        //打开DomStorage  操作LocaStorage
        webSettings.setDomStorageEnabled(true);
        //打开Database storage API功能
        webSettings.setDatabaseEnabled(true);
        //打开Application Cache 存储机制
        webSettings.setAppCacheEnabled(true);


        //是否可以访问本地文件
        webSettings.setAllowFileAccess(true);
        //8M
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        // js交互
        webSettings.setJavaScriptEnabled(true);
        // Lets page media start without a user gesture, on API 17 and above.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The condition is greater than JELLY_BEAN, so it also means API 17 and above; pages
        // opened from file URLs get no access to other files or origins.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }


        //类为JS的执行对象  "JS"为执行对象别名     js通过window.JS来调用      JSInterface为JS暴露对外调用的类
        webview.addJavascriptInterface(new JSInterface(), "JS");
        // 设置缓存路径
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath());
        //缩放大小 跟设备有关
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;

        // Only the low, medium and high densities set a zoom; every other density keeps the
        // WebView's default.
        if (densityDpi == DisplayMetrics.DENSITY_LOW) {

            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // saveData runs after the cache path above has been set to the files directory, so its
        // cache-directory path is the one that stays in effect.
        saveData(webSettings);
        newWin(webSettings);


        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(webViewClient);

        //先加载空白页
        webview.loadUrl("about:blank");

        // The type 2 pages also need both agreementUrl and privacyUrl to be set, because these
        // checks come before the type is looked at.
        if(XYSdk.getInstance().settings == null){
            return;
        }
        if(XYSdk.getInstance().settings.agreementUrl == null || XYSdk.getInstance().settings.privacyUrl == null){
            return;
        }
        if (type == 0) {
            webview.loadUrl(XYSdk.getInstance().settings.agreementUrl);//用户协议
        } else if (type == 1) {
            webview.loadUrl(XYSdk.getInstance().settings.privacyUrl);//隐私协议
        } else if(type == 2){
            webview.loadUrl(url);
        }

    }

    /**
     * Only the SSL handler changes behavior; the other overrides just call the default
     * implementation.
     */
    WebViewClient webViewClient = new WebViewClient() {

        // Cancelling makes the WebView stop loading any page whose certificate fails, with no way
        // for the user to proceed.
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            //证书无效时不继续加载
            handler.cancel();
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    class JSInterface {

    }

    /**
     * Turns on DOM storage, database storage and the app cache, with the cache kept under the
     * app's cache directory.
     */
    private void saveData(WebSettings webSettings) {


        //打开DomStorage  操作LocaStorage
        webSettings.setDomStorageEnabled(true);
        //打开Database storage API功能
        webSettings.setDatabaseEnabled(true);
        //打开Application Cache 存储机制
        webSettings.setAppCacheEnabled(true);
        // 设置缓存路径
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
    }

    /**
     * Multiple windows are off, so a window.open from script is not given a new WebView window.
     */
    private void newWin(WebSettings webSettings) {
        //是否支持在当前的窗口内容打开新的窗口
        webSettings.setSupportMultipleWindows(false);
        //允许JavaScript自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Every file-chooser entry point saves its callback in a static field and opens the same
     * image-only chooser; the accept type and capture arguments are ignored.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            mUploadMessage = uploadMsg;
            XYUserNewAgreementPrivacyActivity.openImageChooserActivity(XYUserNewAgreementPrivacyActivity.this);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            mUploadMessage = uploadMsg;
            XYUserNewAgreementPrivacyActivity.openImageChooserActivity(XYUserNewAgreementPrivacyActivity.this);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            mUploadMessage = uploadMsg;
            XYUserNewAgreementPrivacyActivity.openImageChooserActivity(XYUserNewAgreementPrivacyActivity.this);
        }

        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            mUploadCallbackAboveL = filePathCallback;
            XYUserNewAgreementPrivacyActivity.openImageChooserActivity(XYUserNewAgreementPrivacyActivity.this);
            // Returning true tells the WebView that the callback will be answered later, which
            // happens in onActivityResult.
            return true;
        }

    };

    /**
     * mHits[0] holds the time of the last back press that was handled as a web step, and mHits[1]
     * holds the time of the current press, both in uptime milliseconds.
     */
    long mHits[] = new long[2];

    //返回网页上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /***
         * 这里拦截用户的返回键,WebView的返回键逻辑
         * 处理,如果Activity中加入js调用历史网页时,会发现按返回键无法网页返回
         * 是因为没有拦截用户按键,将按键交给WebView处理

         */
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //双击返回，直接退出activity
            mHits[1] = SystemClock.uptimeMillis();
            //距上次记录的按键不少于1000毫秒时 只处理网页返回
            if (mHits[1] - mHits[0] >= 1000) {
                mHits[0] = mHits[1];
                // For example, presses at 5000 and 5600 ms: the first is at least 1000 ms after
                // the stored 0, so it steps the page back and stores 5000; the second is 600 ms
                // later, so the Activity closes.
                if (webview.canGoBack()) {

                    // 不使用缓存
                    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webview.goBack();
                }
                // The key is used up even when there is no page history, so a single press never
                // closes the screen.
                return true;
            }
            // Reached on a second press within 1000 ms, which closes the Activity instead of going
            // back a page.
            super.onBackPressed();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends null to the callback when the result is not RESULT_OK or when there is no data, which
     * the WebView takes as a cancelled pick.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent data) {

        if (requestCode != FILE_CHOOSER_REQUEST_CODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // For a multi-select, the ClipData items are collected one URI each, in their
                // order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces the ClipData array, so the result is a single
                // URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Clearing the callback after it is answered lets the next onShowFileChooser store a fresh
        // one.
        mUploadCallbackAboveL = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the Uri[] path because the older single-URI callback needs its value
        // taken from data.getData() here.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }

    }

    /**
     * Static and given the host Activity, so the result returns to that Activity's
     * onActivityResult with FILE_CHOOSER_REQUEST_CODE; it offers openable image content only.
     */
    public static void openImageChooserActivity(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(i,
                "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does the same teardown as the back icon, so the WebView is removed and destroyed however
        // the screen closes.
        if (webview != null) {
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.loadUrl("about:blank");
            webview.stopLoading();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.destroy();
            webview = null;
        }
    }
}
