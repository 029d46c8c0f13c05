/*
 * Shows a grid of shortcuts under a banner ad, plus a help button. The static titles and icons
 * arrays feed ThongKeListAdapter, which maps each grid position to the screen it opens. Index i in
 * both arrays and case i in that adapter's click handler must refer to the same entry.
 * onCreateView inflates the layout, loads the ad, wires the grid and the help button, and returns
 * the root view.
 */
package app.core;

import androidx.fragment.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvalin.mienbac.MainActivity;
import com.fenvalin.mienbac.R;
import com.fenvalin.mienbac.thongke_huongdanActivity;

public class ThongKeFragment extends Fragment {
    public static int[] icons;
    public static String[] titles;
    public AdRequest adRequest = null;
    public GridView gridView;
    public ImageButton helpButton;
    public View rootView;

    static {
        // Eleven titles and eleven icons; adding an entry means adding it to both arrays and
        // adding a matching case in ThongKeListAdapter.
        titles = new String[]{"Ma trận kết quả", "Lotto gan", "Cầu liên tục", "Cầu lotto tuần", "Cặp số tốt", "Thống kê bộ đề", "Tạo ghép dàn", "Soi cầu giúp bạn", "Giấc mơ", "AI & AD chốt số", "Cafe số"};
        icons = new int[]{R.drawable.thongke_01, R.drawable.thongke_02, R.drawable.thongke_03, R.drawable.thongke_04, R.drawable.thongke_05, R.drawable.thongke_06, R.drawable.thongke_07, R.drawable.thongke_08, R.drawable.thongke_09, R.drawable.thongke_10, R.drawable.thongke_11};
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.tab_thongke, container, false);
        AdView adView = (AdView) this.rootView.findViewById(R.id.adThongke);
        // The request is built once per fragment instance and reused when the view is recreated.
        if (this.adRequest == null) {
            this.adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(this.adRequest);
        this.gridView = (GridView) this.rootView.findViewById(R.id.gridThongke);
        // The cast requires the hosting activity to be MainActivity; any other host throws
        // ClassCastException here.
        this.gridView.setAdapter( new ThongKeListAdapter((MainActivity) getActivity(), titles, icons));
        this.helpButton = (ImageButton) this.rootView.findViewById(R.id.thongke_btnHelp);
        this.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThongKeFragment.this.startActivity(new Intent(ThongKeFragment.this.getActivity(), thongke_huongdanActivity.class));
            }
        });
        return this.rootView;
    }
}
