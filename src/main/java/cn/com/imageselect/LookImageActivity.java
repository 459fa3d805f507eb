/*
 * Shows a list of image urls full screen, one per page of a ViewPager, and keeps a
 * "position/total" label in step with the page on screen. onCreate reads the url list and start
 * index from the intent, builds an adapter whose pages are plain ImageViews loaded through
 * ImageSelectUtil.showImg, then moves to the start page and sets the first count. The adapter and
 * showCount both read the urls field.
 */
package cn.com.imageselect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.pelrorex.mall.R;

/**
 * Full-screen image viewer: swipe through the urls (extra EXTRA_URLS) from EXTRA_INDEX, with an
 * "n/total" count; a tap closes it. Opened by ImageSelectUtil.lookImage.
 */
public class LookImageActivity extends AppCompatActivity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_INDEX = "index";

    private ArrayList<String> urls;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselect_activity_look);
        // A missing extra becomes an empty list, so getCount and showCount never see null; the
        // pager then has no pages and the label stays blank.
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        count = findViewById(R.id.imageselect_count);
        ViewPager pager = findViewById(R.id.imageselect_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key object for each page is the ImageView that instantiateItem returns, so
                // an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(LookImageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageSelectUtil.showImg(image, urls.get(position), LookImageActivity.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed here; without it their ImageViews would stay
                // in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // ViewPager clamps an out-of-range index to the last page, so index 7 with 3 urls opens
        // page 2.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index);
        // The count is read back from the pager so it matches the clamped page, and calling it
        // here also covers index 0, where setCurrentItem changes nothing and no page-selected
        // event comes.
        showCount(pager.getCurrentItem());
    }

    private void showCount(int position) {
        // Position is zero-based, so position 0 of 3 urls shows "1/3".
        count.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}
