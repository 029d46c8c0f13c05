/*
 * Feeds a grid of labelled icons and turns a tap on a cell into launching one of eleven
 * activities, chosen by the cell's position. The constructor stores the parallel names and icons
 * arrays, with the MainActivity as context. getCount sizes the grid from names. getView inflates
 * each cell and attaches a click listener that keeps its position. Because the context is an
 * activity, the launched screens start from it without extra intent flags.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvalin.mienbac.MainActivity;
import com.fenvalin.mienbac.R;
import com.fenvalin.mienbac.giacmoActivity;
import com.fenvalin.mienbac.tab_cautuan;
import com.fenvalin.mienbac.thongke_BodeActivity;
import com.fenvalin.mienbac.thongke_Cap2soActivity;
import com.fenvalin.mienbac.thongke_DansoActivity;
import com.fenvalin.mienbac.thongke_HomnaycongiActivity;
import com.fenvalin.mienbac.thongke_InAppBilling;
import com.fenvalin.mienbac.thongke_MatrixActivity;
import com.fenvalin.mienbac.thongke_TusoicauActivity;
import com.fenvalin.mienbac.thongke_caulientucActivity;
import com.fenvalin.mienbac.thongke_lottoganActivity;

public class ThongKeListAdapter extends BaseAdapter {
    // Declare Variables
    public Context context;
    /**
     * Cell i shows names[i] with icons[i], so icons must be at least as long as names.
     */
    public String[] names;
    public int[] icons;
    /**
     * Static and shared by all instances; every construction replaces it with the inflater of the
     * newest context.
     */
    public static LayoutInflater inflater = null;

    /**
     * Takes a MainActivity rather than any Context, so that activity must host the grid.
     */
    public ThongKeListAdapter(MainActivity mainActivity, String[] titles, int[] icons) {
        this.names = titles;
        this.context = mainActivity;
        this.icons = icons;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty titles array yields an empty grid.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position as the item, because no data object backs a cell.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Khai báo Variables
        TextView txtname;
        ImageView icon;

        // A fresh cell is inflated on every call rather than reusing convertView, and each gets
        // its own click listener.
        View itemView = inflater.inflate(R.layout.tab_thongke_list, null);
        txtname = (TextView) itemView.findViewById(R.id.tab_thongke_list_textview);
        icon = (ImageView) itemView.findViewById(R.id.tab_thongke_list_image);

        // Capture position and set results to the TextViews
        txtname.setText(names[position]);

        // Capture position and set results to the ImageView
        icon.setImageResource(icons[position]);

        // Capture ListView item click
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = null;
                // Positions 0 to 10 line up with ThongKeFragment's titles; for example, position
                // 5, the sixth title, opens thongke_BodeActivity.
                switch (position) {
                    case 0:
                        intent = new Intent(context, thongke_MatrixActivity.class);
                        break;
                    case 1:
                        intent = new Intent(context, thongke_lottoganActivity.class);
                        break;
                    case 2:
                        intent = new Intent(context, thongke_caulientucActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, tab_cautuan.class);
                        break;
                    case 4:
                        intent = new Intent(context, thongke_Cap2soActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, thongke_BodeActivity.class);
                        break;
                    case 6:
                        intent = new Intent(context, thongke_DansoActivity.class);
                        break;
                    case 7:
                        intent = new Intent(context, thongke_TusoicauActivity.class);
                        break;
                    case 8:
                        intent = new Intent(context, giacmoActivity.class);
                        break;
                    case 9:
                        intent = new Intent(context, thongke_HomnaycongiActivity.class);
                        break;
                    case 10:
                        intent = new Intent(context,  thongke_InAppBilling.class);
                        break;
                    // Any position past 10 returns before startActivity, so intent is never null
                    // when it is launched.
                    default:
                        return;
                }
                // Launched from the MainActivity context stored by the constructor.
                context.startActivity(intent);
            }
        });

        return itemView;
    }
}
