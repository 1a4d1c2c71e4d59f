/*
 * Shows a three-column grid of entries read from resources and opens the tapped entry's URL in
 * NetActiivty, after an interstitial ad when one is shown. loadResources fills the three static
 * arrays before initViews sets the adapter, and the adapter reads them by shared position, so
 * index i of labels, urls and logoIds describes one entry. A banner slot is requested in onCreate,
 * placed into the container on each resume and released in onDestroy.
 */
package com.chat.messenegr.plus;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.BaseActivity;
import com.adsdk.ads.core.interstitial.listener.AdCloseListener;
import com.adsdk.ads.service.AdCacheService;

public class AppNetActivity extends BaseActivity {
    /**
     * Filled together by loadResources and indexed by the same row position in the adapter.
     */
    public static String[] labels;
    public static String[] urls;
    public static int[] logoIds;
    private RecyclerView appList;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeapp);
        // Requested early so that onResume can place it into adContainer.
        AdCacheService.loadAd(31);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("All in one Social Meaid");
        // Must run before initViews, because the adapter's item count and bindings read these
        // arrays.
        loadResources();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        appList = findViewById(R.id.freeapp);
        appList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        adContainer = findViewById(R.id.container);
        appList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                AppViewHolder viewHolder = (AppViewHolder) holder;
                viewHolder.name.setText(labels[position]);
                viewHolder.logo.setImageResource(logoIds[position]);
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        final Intent intent = new Intent(view.getContext(), NetActiivty.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url",urls[position]);
                        // open the page after the interstitial, or right away when none is shown
                        if(!AdCacheService.showInterstitial(8, view.getContext(), new AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                view.getContext().startActivity(intent);
                                // After the close, slot 8 is destroyed and requested again so the
                                // next tap has a fresh interstitial.
                                AdCacheService.destroyAd(8);
                                AdCacheService.loadAd(8);
                            }
                        })){
                            view.getContext().startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count comes from logoIds alone, so labels and urls need at least as many
                // entries for every position to bind.
                return logoIds.length;
            }
        });
    }

    private void loadResources() {
        labels = getResources().getStringArray(R.array.app_labels);
        urls = getResources().getStringArray(R.array.app_urls);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.app_logos);
        logoIds = new int[typedArray.length()];
        for (int i = 0;i<typedArray.length();i++) {
            // Any entry that is not a resource reference falls back to the fp_facebook mipmap, so
            // logoIds always has one id per typed-array entry.
            logoIds[i] = typedArray.getResourceId(i,R.mipmap.fp_facebook);
        }
        // The TypedArray must be recycled after use; the ids were already copied into logoIds.
        typedArray.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the banner again each time the activity comes to the front; the slot was requested
        // in onCreate.
        AdCacheService.showAd(31, adContainer);
    }

    @Override
    protected void onDestroy() {
        // Releases the slot that was requested in onCreate.
        AdCacheService.destroyAd(31);
        super.onDestroy();
    }

    /**
     * Finds the root view, logo and name once per inflated row; the root view receives the click.
     */
    private class AppViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView logo;
        private final TextView name;

        public AppViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
