// Stand-in for the ribragimov interceptingwebview library: a WebView that reports the XHR/fetch requests its pages send.
package com.ribragimov.interceptingwebview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ribragimov.interceptingwebview.reaction.ReactionRateParser;

/**
 * A script put into each page wraps XMLHttpRequest and fetch: when a request ends it hands the
 * URL, the body sent and the text received to the JavaScript interface BRIDGE, and the listener
 * gets them on the main thread. The WebViewClient set by the caller keeps receiving its calls.
 */
public class InterceptingWebView extends WebView {

    public interface OnReviewCloseClickedListener {
        void onReviewCloseClicked();
    }

    public interface OnReviewInstallAppRequiredListener {
        void onReviewInstallAppRequired();
    }

    /** Name of the JavaScript interface the page's script calls. */
    public static final String BRIDGE = "InterceptingBridge";

    private static final String INTERCEPT_JS = "(function(){if(window.__icpt)return 'ok';window.__icpt=true;"
            + "var B=window." + BRIDGE + ";function r(u,b,t){try{B.onRequest(String(u),b==null?'':String(b),t==null?'':String(t));}catch(e){}}"
            + "var o=XMLHttpRequest.prototype.open,s=XMLHttpRequest.prototype.send;"
            + "XMLHttpRequest.prototype.open=function(m,u){this.__u=u;return o.apply(this,arguments);};"
            + "XMLHttpRequest.prototype.send=function(b){var x=this;x.addEventListener('loadend',function(){var t='';"
            + "try{if(x.responseType===''||x.responseType==='text')t=x.responseText;}catch(e){}r(x.__u,b,t);});return s.apply(this,arguments);};"
            + "if(window.fetch){var f=window.fetch;window.fetch=function(i,n){var u=typeof i==='string'?i:i.url,b=n&&n.body;"
            + "return f.apply(this,arguments).then(function(p){p.clone().text().then(function(t){r(u,b,t);},function(){r(u,b,'');});return p;});};}"
            + "return 'ok';})()";

    private static final String FIT_JS = "(function(){var m=document.querySelector('meta[name=viewport]');"
            + "if(!m){m=document.createElement('meta');m.name='viewport';document.head.appendChild(m);}"
            + "m.content='width=device-width,initial-scale=1';var t=document.querySelector('textarea');"
            + "if(t)t.scrollIntoView({block:'center'});})()";

    private static final String CLOSE_JS = "(function(){if(window.__icls)return;window.__icls=true;"
            + "document.addEventListener('click',function(e){var el=e.target.closest&&e.target.closest('button,[role=button],a');if(!el)return;"
            + "var l=((el.getAttribute('aria-label')||'')+' '+(el.textContent||'')).trim().toLowerCase();"
            + "if(/^(close|cancel|закрыть|отмена)/.test(l))window." + BRIDGE + ".onCloseClicked();},true);})()";

    private static final String INSTALL_JS = "(function(){if(window.__iins)return;window.__iins=true;"
            + "var re=/install (the |this )?app|установите приложение/i;"
            + "function c(){if(document.body&&re.test(document.body.innerText)){window." + BRIDGE + ".onInstallAppRequired();ob.disconnect();}}"
            + "var ob=new MutationObserver(c);ob.observe(document.documentElement,{childList:true,subtree:true});c();})()";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnInterceptListener interceptListener;
    private OnReviewCloseClickedListener closeListener;
    private OnReviewInstallAppRequiredListener installListener;
    private ReactionRateParser reactionRateParser;

    public InterceptingWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public InterceptingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JsBridge(), BRIDGE);
        super.setWebViewClient(new Client(null));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new Client(client));
    }

    public void setOnInterceptListener(OnInterceptListener listener) {
        this.interceptListener = listener;
    }

    public void setReactionRateParser(ReactionRateParser reactionRateParser) {
        this.reactionRateParser = reactionRateParser;
    }

    /** Hands the shown page's HTML to the reaction rate parser. */
    public void requestHtml() {
        evaluateJavascript("window." + BRIDGE + ".onHtml(document.documentElement.outerHTML)", null);
    }

    /** Fits the page to the screen and brings the review form into view. */
    public void reviewFitScreen(String url) {
        if (isShowing(url)) evaluateJavascript(FIT_JS, null);
    }

    /** The listener hears a tap on the page's close or cancel button. */
    public void setOnReviewCloseClickedListener(String url, OnReviewCloseClickedListener listener) {
        closeListener = listener;
        if (isShowing(url)) evaluateJavascript(CLOSE_JS, null);
    }

    /** The listener hears that the page asks for the app to be installed before a review. */
    public void setOnReviewInstallAppRequiredListener(String url, OnReviewInstallAppRequiredListener listener) {
        installListener = listener;
        if (isShowing(url)) evaluateJavascript(INSTALL_JS, null);
    }

    /** Forgets the signed-in account and what was stored: cookies, cache, history, forms. */
    public void clearAll() {
        CookieManager.getInstance().removeAllCookies(null);
        clearCache(true);
        clearHistory();
        clearFormData();
    }

    public void onDestroy() {
        interceptListener = null;
        closeListener = null;
        installListener = null;
        removeJavascriptInterface(BRIDGE);
        stopLoading();
        destroy();
    }

    private boolean isShowing(String url) {
        return url == null || getUrl() == null || url.equals(getUrl());
    }

    /** A finished page that does not run the script cannot be watched: the listener is told. */
    private void inject(boolean finished) {
        evaluateJavascript(INTERCEPT_JS, !finished ? null : value -> {
            if (!"\"ok\"".equals(value)) fail();
        });
    }

    private void fail() {
        if (interceptListener != null) interceptListener.onInterceptFailed();
    }

    /** Called by the page's script, on the WebView's JavaScript thread. */
    public class JsBridge {
        @JavascriptInterface
        public void onRequest(String url, String requestBody, String responseBody) {
            main.post(() -> {
                if (interceptListener != null) interceptListener.onInterceptRequest(url, requestBody, responseBody);
            });
        }

        @JavascriptInterface
        public void onHtml(String html) {
            ReactionRateParser parser = reactionRateParser;
            if (parser != null) parser.parseHtml(html);
        }

        @JavascriptInterface
        public void onCloseClicked() {
            main.post(() -> {
                if (closeListener != null) closeListener.onReviewCloseClicked();
            });
        }

        @JavascriptInterface
        public void onInstallAppRequired() {
            main.post(() -> {
                if (installListener != null) installListener.onReviewInstallAppRequired();
            });
        }
    }

    /** Puts the script into each page, reports a failed page, and passes every call on. */
    private class Client extends WebViewClient {
        private final WebViewClient inner;

        Client(WebViewClient inner) {
            this.inner = inner;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            inject(false);
            if (inner != null) inner.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            inject(true);
            if (inner != null) inner.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return inner != null && inner.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) fail();
            if (inner != null) inner.onReceivedError(view, request, error);
        }
    }
}
