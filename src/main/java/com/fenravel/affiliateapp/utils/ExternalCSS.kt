/*
 * Extension functions on WebView that change a loaded page by running injected JavaScript through
 * evaluateJavascript, or that replace its content with inline HTML. The listener functions wait
 * 1000 ms via postDelayed so the page can render its elements first. The other functions run at
 * once and rely on being called after the page has loaded. The scripts call native code through
 * JavaScript interfaces named AndroidHandler and AndroidInterface, which must be registered on the
 * same WebView. Scripts that insert an element check for its id first, so repeated calls insert
 * nothing more.
 */
package com.fenravel.affiliateapp.utils

import android.webkit.WebView

object ExternalCSS {
    /**
     * Every call appends another style element, and !important lets these rules override the
     * page's own display rules. If document.head is not there yet, appendChild throws and nothing
     * is hidden.
     */
    fun WebView.removeDownloadOptionCSS() {
        val JS = """
            (function() {
                var style = document.createElement('style');    
                style.type = 'text/css';
                style.innerHTML = `.apk_hide { display: none !important; }
.hide-apk-section { display: none !important; }
.apk_show_block { display: block !important; }
.apk_show_flex { display: flex !important; }`;
                document.head.appendChild(style);
            })();
        """.trimIndent()

        this.evaluateJavascript(JS,null)
    }

    fun WebView.checkLogoutClickAction() {
        // If the button is still missing after the 1000 ms delay, no listener is attached and
        // nothing retries. Each call that finds the button adds one more listener, so a single
        // click then reaches allowBtnClick once per listener.
        this.postDelayed({
            val JS = """(function() {
    const btn = document.querySelector('.btnLinkAff.allowc_btn');
    if (btn) {
        btn.addEventListener('click', function() {
            AndroidHandler.allowBtnClick();
        });
        console.log("✅ JS Listener Attached");
    } else {
        console.log("❌ Button not found yet");
    }
})();""".trimIndent()
            this.evaluateJavascript(JS,null)
        }, 1000) // 1 seconds
    }
    fun WebView.checkWebLogoutClickAction() {
        // The id check makes a second call do nothing once the container exists. insertBefore with
        // a null nextSibling appends to the parent, so the container still lands right after the
        // wrapper. The click calls logtPopup, which the page itself must define.
        this.postDelayed({
            val JS = """ 
         (function() {
    var wrapper = document.querySelector('.btnLinkAffWrap');
    if (!wrapper) return;

    // Avoid duplicates
    if (document.getElementById('androidInjectedLogout')) return;

    // Create a container div for injected logout HTML
    var container = document.createElement('div');
    container.id = 'androidInjectedLogout';
    container.innerHTML = `
        <div onclick="logtPopup()">
            <div class="sdm_lgtbtn mdi-power">
                <span class="mdi mdi-logout"></span>
                <span>Logout</span>
            </div>
        </div>
    `;

    // Insert AFTER the wrapper (below it)
    if (wrapper.parentNode) {
        var ref = wrapper.nextSibling;
        wrapper.parentNode.insertBefore(container, ref);
    }
})();
        """.trimIndent()
            this.evaluateJavascript(JS,null)
        }, 1000) // 1 seconds
    }
    fun WebView.checkLogoutClickActionMainWebView() {
        // Optional chaining makes this do nothing, with no error, when no .logoutBtn exists yet.
        val JS = """document.querySelector('.logoutBtn')?.addEventListener('click', function() {
    AndroidInterface.onLogoutClicked();
});""".trimIndent()
        this.evaluateJavascript(JS,null)
    }
    fun WebView.addGoHomeButton(linkBaseUrl: String) {
        // escape for use inside a single-quoted JS string
        val safeUrl = linkBaseUrl.replace("\\", "\\\\").replace("'", "\\'")
        // Backslashes must be escaped before quotes. For example, it's becomes it\'s, but escaping
        // the quote first would double that new backslash into it\\'s, which ends the JS string
        // early. The id goHomeText is shared with addLogoutButton, so whichever runs first on a
        // page blocks the other.
        val JS = """
            (function() {
        var wrapper = document.querySelector('.btnLinkAffWrap');
        if (!wrapper) return;

        // avoid duplicates
        if (document.getElementById('goHomeText')) return;

        // Create Go Home text element
        var goHomeText = document.createElement('div');
        goHomeText.id = 'goHomeText';
        goHomeText.innerText = 'Go home';

        // styling
        goHomeText.style.color = '#f9bb22';
        goHomeText.style.textAlign = 'center';
        goHomeText.style.fontSize = '16px';
        goHomeText.style.marginTop = '8px';
        goHomeText.style.marginBottom = '8px';
        goHomeText.style.cursor = 'pointer';
        goHomeText.style.textDecoration = 'underline';
        goHomeText.style.fontWeight = '500';
        goHomeText.style.display = 'block';

        // click -> go to homeUrl
        goHomeText.onclick = function() {
            window.location.href = '${safeUrl}';
//              AndroidHandler.closeDialog();
        };

        // Insert AFTER wrapper (below it)
        if (wrapper.parentNode) {
            var ref = wrapper.nextSibling;
            wrapper.parentNode.insertBefore(goHomeText, ref);
        }
    })();
        """.trimIndent()
        this.evaluateJavascript(JS,null)
    }

    fun WebView.addLogoutButton(linkBaseUrl: String) {
        // escape for use inside a single-quoted JS string
        val safeUrl = linkBaseUrl.replace("\\", "\\\\").replace("'", "\\'")
        // The click sets the new location and then calls AndroidHandler.logoutAccount in the same
        // handler.
        val JS = """
            (function() {
        var wrapper = document.querySelector('.btnLinkAffWrap');
        if (!wrapper) return;

        // avoid duplicates
        if (document.getElementById('goHomeText')) return;

        // Create Go Home text element
        var goHomeText = document.createElement('div');
        goHomeText.id = 'goHomeText';
        goHomeText.innerText = 'logout';

        // styling
        goHomeText.style.color = '#FC320A';
        goHomeText.style.textAlign = 'center';
        goHomeText.style.fontSize = '16px';
        goHomeText.style.marginTop = '8px';
        goHomeText.style.marginBottom = '8px';
        goHomeText.style.cursor = 'pointer';
        goHomeText.style.textDecoration = 'underline';
        goHomeText.style.fontWeight = '500';
        goHomeText.style.display = 'block';

        // click -> go to homeUrl
        goHomeText.onclick = function() {
            window.location.href = '${safeUrl}';
              AndroidHandler.logoutAccount();
        };

        // Insert AFTER wrapper (below it)
        if (wrapper.parentNode) {
            var ref = wrapper.nextSibling;
            wrapper.parentNode.insertBefore(goHomeText, ref);
        }
    })();
        """.trimIndent()
        this.evaluateJavascript(JS,null)
    }

    fun WebView.setImageURL(){
        val htmlData = """
            <html>
                <body style="margin:0;padding:0;text-align:center;">
                    <img src="https://assets.example/Ticket_Image/67406AA62E05B.jpg" width="100%" height="auto"/>
                </body>
            </html>
        """.trimIndent()

        // A null base URL loads the markup as a standalone page. The image fills the view's width,
        // and its height follows the aspect ratio.
        this.loadDataWithBaseURL(
            null,
            htmlData,
            "text/html",
            "UTF-8",
            null
        )
    }
}
