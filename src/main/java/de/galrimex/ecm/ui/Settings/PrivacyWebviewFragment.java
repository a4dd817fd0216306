/*
 * Web page screen. It inflates the layout, wraps the root, button and web view in a MultiHolder,
 * picks a URL from the privacy_web_urls string array by the startUrl argument, and loads it
 * through NetworkClient.url. With no arguments it is the onboarding page, and it shows the button
 * whose ClickDispatcher kind 4 handles the click.
 */
package de.galrimex.ecm.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ecm.NetworkClient;
import app.multi.MultiHolder;
import app.ui.listeners.ClickDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galrimex.ecm.R;

/**
 * Shows one of the app's web pages (privacy, terms, help) chosen by the int argument startUrl
 * (11 to 15; 11 when absent). In the onboarding pager its button moves on to the next page.
 */
public class PrivacyWebviewFragment extends Fragment {

    public MultiHolder binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.privacy_webview_fragment, container, false);
        FloatingActionButton button = root.findViewById(R.id.privacy_accept_button);
        WebView webView = root.findViewById(R.id.privacy_webview);
        binding = new MultiHolder((ConstraintLayout) root, button, webView);

        // Without arguments, or without the key, startUrl is 11.
        int startUrl = getArguments() != null ? getArguments().getInt("startUrl", 11) : 11;
        String[] urls = getResources().getStringArray(R.array.privacy_web_urls);
        // startUrl 11 maps to the first array entry; 13, for example, gives index 2. Any value
        // outside the array falls back to index 0.
        int index = startUrl - 11;
        if (index < 0 || index >= urls.length) {
            index = 0;
        }
        // Only the onboarding page (no arguments) shows the button that moves the pager on, and its word.
        button.setVisibility(getArguments() == null ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.privacy_accept_label).setVisibility(button.getVisibility());
        button.setOnClickListener(new ClickDispatcher(4, this));
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The array entry passes through NetworkClient.url before it is loaded.
        webView.loadUrl(NetworkClient.url(urls[index]));
        return (ConstraintLayout) binding.primary;
    }
}
