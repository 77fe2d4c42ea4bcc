/*
 * Inflates each generated binding with the app theme and checks that it found a known view. It
 * then removes a view from the home layout to check the error bind raises. Together these tests
 * catch layouts and bindings that drift apart, because bind throws on the first view it cannot
 * find.
 */
package com.fenravel.affiliateapp

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.fenravel.affiliateapp.databinding.ActivityAppConfigurationBinding
import com.fenravel.affiliateapp.databinding.ActivityLauncherBinding
import com.fenravel.affiliateapp.databinding.ActivityMainBinding
import com.fenravel.affiliateapp.databinding.ChildWebViewDialogXmlBinding
import com.fenravel.affiliateapp.databinding.CustomNetworkAlertBinding
import com.fenravel.affiliateapp.databinding.CustomProgressBarXmlBinding
import com.fenravel.affiliateapp.databinding.FragmentHomeBinding
import com.fenravel.affiliateapp.databinding.FragmentSubAffiliateBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * A themed context lets layouts that resolve theme attributes inflate as they do in the app.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AffiliateApp))

    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        assertEquals(R.id.et_domain_host, ActivityAppConfigurationBinding.inflate(inflater).etDomainHost.id)
        // The launcher layout's root carries the main id, so its binding field is the root itself.
        with(ActivityLauncherBinding.inflate(inflater)) { assertSame(root, main) }
        assertEquals(R.id.nav_fragment, ActivityMainBinding.inflate(inflater).navFragment.id)
        assertEquals(R.id.wv_child_web_view, ChildWebViewDialogXmlBinding.inflate(inflater).wvChildWebView.id)
        assertEquals(R.id.crd_download, CustomNetworkAlertBinding.inflate(inflater).crdDownload.id)
        assertEquals(R.id.tv_loading, CustomProgressBarXmlBinding.inflate(inflater).tvLoading.id)
        assertEquals(R.id.wv_whatsapp, FragmentHomeBinding.inflate(inflater).wvWhatsapp.id)
        val parent = FrameLayout(inflater.context)
        // Three-argument inflate with attachToParent true must leave the root inside the given
        // parent.
        assertSame(parent, FragmentSubAffiliateBinding.inflate(inflater, parent, true).root.parent)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // removeView works here because lyt_no_internet is a direct child of the root.
        val incomplete = FragmentHomeBinding.inflate(inflater).root.apply { removeView(findViewById(R.id.lyt_no_internet)) }
        val error = runCatching { FragmentHomeBinding.bind(incomplete) }.exceptionOrNull()
        // lyt_loading is checked first and is still present, so the first missing view is
        // lyt_no_internet, named in full package:id/name form.
        assertEquals("Missing required view with ID: com.fenravel.affiliateapp:id/lyt_no_internet", error?.message)
    }
}
