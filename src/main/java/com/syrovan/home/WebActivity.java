/*
 * Shows one web page in an X5WebView created in code and added to the webView1 container. The
 * screen has a title bar and back, forward, refresh, exit and home buttons, each wired to its own
 * listener class. start puts the address and title into the intent; onCreate reads them, loads the
 * layout and calls initview, which sets up the view's clients and settings and then loads the
 * address. The hardware back key walks the page history before leaving, onNewIntent loads a URI
 * sent to an existing instance, and onActivityResult answers the pending file-chooser callback
 * held in uploadCallback.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;

public class WebActivity extends Activity {
    X5WebView webView;

    private ViewGroup webContainer;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;
    private ImageButton exitButton;
    private ImageButton homeButton;
    Animation progressAnim;
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    View customView;
    int originalOrientation;
    protected FrameLayout videoContainer;

    /**
     * Pending file-chooser callback; onActivityResult delivers one result to it and then clears
     * it.
     */
    ValueCallback uploadCallback;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    ProgressBar progressBar;

    /**
     * Labels for seven menu options; menuChecked below holds their on/off states at the same
     * indexes.
     */
    final String[] menuItems = new String[] {
            "日间模式",
            "页面入夜间模式",
            "无图模式",
            "电脑页转手机版面",
            "优先访问简版",
            "预读",
            "自定义UI"};

    boolean[] menuChecked = new boolean[] {true, true, true, true, false, false, true};
    private FontSize fontSize = FontSize.FONT_SIZE_NORMAL;

    private boolean loaded = false;

    /**
     * onCreate replaces this with the intent's url extra, which is null when the extra is absent.
     */
    String url = "http://bbs.vendor.example/forum.php?mod=forumdisplay&fid=61";
    private String pageTitle;

    /**
     * 打开网页
     */
    public static void start(Activity context, String url, String pageTitle) {
        // The url extra becomes the loaded address and the name extra becomes the title text.
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("url", url)
                .putExtra("name", pageTitle));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SdkDemo", "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Request code 1 is the file chooser. Anything but RESULT_OK delivers null.
        // The callback is dropped after one delivery so it is never answered twice.
        if(requestCode == 1 && this.uploadCallback != null) {
            Uri uri = null;
            if(data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }

            this.uploadCallback.onReceiveValue(uri);
            this.uploadCallback = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);

        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        this.pageTitle = intent.getStringExtra("name");

        progressAnim = AnimationUtils.loadAnimation(this, R.anim.webview_progress_anim);

        try {
            // FLAG_HARDWARE_ACCELERATED is available from HONEYCOMB. SDK is a string, so
            // parsing sits inside the try.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_webview);
        // The title is set here only when non-empty, but initview sets it again unconditionally.
        if (!TextUtils.isEmpty(this.pageTitle)){
            TextView tvTitle = (TextView)findViewById(R.id.tv_title);
            tvTitle.setText(this.pageTitle);
        }
        this.webContainer = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.initview();
    }

    private void initview(){
        // The web view is built in code rather than from the layout, and onDestroy destroys it.
        webView = new X5WebView(this);
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(pageTitle);
        // The view fills the container in both directions.
        this.webContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));

        this.webView.setWebViewClient(new PageClient(this));
        this.webView.setWebChromeClient(new ChromeClient(this));
        this.webView.setDownloadListener(new DownloadHandler(this));
        // Without an X5 extension the view still loads; only the log line differs and no client
        // extension is installed.
        if (this.webView.getX5WebViewExtension() != null) {
            Log.e("X5Core", "CoreVersion_FromSDK::" + this.webView.getX5WebViewExtension().getQQBrowserVersion());
            this.webView.getX5WebViewExtension().setWebViewClientExtension(new ClientExtension(this));
        } else
            Log.e("X5Core", "CoreVersion");

        WebSettings settings = this.webView.getSettings();
        // JavaScript is on while file access is off for pages in this view.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode loads pages zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);

        settings.setSupportMultipleWindows(false);

        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // The app cache, database and geolocation stores each use their own private app directory.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
                .getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The timing covers only the loadUrl call, which returns before the page finishes loading.
        long time = System.currentTimeMillis();


        webView.loadUrl(this.url);

        time = System.currentTimeMillis() - time;
        Log.d("time-cost", "cost time: " + time);
        // createInstance must run before getInstance, which then syncs cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        backButton = (ImageButton)findViewById(R.id.btnBack);
        forwardButton = (ImageButton)findViewById(R.id.btnForward);
        refreshButton = (ImageButton)findViewById(R.id.btnRefresh);
        exitButton =(ImageButton)findViewById(R.id.btnExit);
        homeButton = (ImageButton)findViewById(R.id.btnHome);

        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
        homeButton.setOnClickListener(new HomeClickListener(this));

        findViewById(R.id.iv_back).setOnClickListener(new BackArrowClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_demo, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists, and leaves the activity only when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("SdkDemo", "onNewIntent");
        if (intent != null) {
            // A new intent loads its data URI only when both the view and the data exist; the url
            // extra is not read here.
            if (webView != null && intent.getData() != null) {
                webView.loadUrl(intent.getData().toString());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each selection counts as handled.
        super.onOptionsItemSelected(item);

        return true;
    }

}
