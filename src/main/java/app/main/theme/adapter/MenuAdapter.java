/*
 * Builds every side-menu row from scratch in getView, reading the selection and expansion fields
 * at that moment. Changes to selectedId, selectedChildKey or expandedGroups only show once the
 * rows are built again. The items list mixes MenuItem and StaticMenuItem objects, and each kind is
 * bound differently.
 */
package app.main.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.AppUtils;
import app.shop.core.R;
import app.shop.core.model.MenuItem;
import app.shop.core.model.StaticMenuItem;
import app.shop.core.model.event.MenuItemSelectedEvent;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The rows of the side menu: the shop's menu entries (in their tint colour, the selected one in
 * bold, with their icon) and the fixed rows such as sign-out. An expanded GROUP row shows its
 * children under it; tapping a child posts MenuItemSelectedEvent.
 */
public class MenuAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Only MenuItem entries and LOGOUT_MENU static items are filled in; any other object gets the
     * bare inflated row.
     */
    public ArrayList<Object> items;
    /** The id of the selected top-level entry, or "". */
    public String selectedId = "";
    /** The parent id and id of the selected child entry, or "". */
    public String selectedChildKey = "";
    /** The ids of the GROUP entries shown open. */
    public final ArrayList<String> expandedGroups = new ArrayList<>();

    public MenuAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so an id names a different entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on each call, so the children container
        // starts empty and children never pile up from an earlier use of the row.
        View row = LayoutInflater.from(context).inflate(R.layout.item_menu_theme3, parent, false);
        Object item = items.get(position);
        if (item instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) item;
            bind(row, menuItem, menuItem.getId().equals(selectedId));
            if ("GROUP".equals(menuItem.getType()) && expandedGroups.contains(menuItem.getId())
                    && menuItem.getChildren() != null) {
                LinearLayout children = row.findViewById(R.id.menu_children);
                for (MenuItem child : menuItem.getChildren()) {
                    View childRow = LayoutInflater.from(context).inflate(R.layout.item_menu_theme3, children, false);
                    // A child's selection key is its parent id followed by its id, so parent "g1"
                    // and child "c2" match selectedChildKey "g1c2".
                    bind(childRow, child, (child.getParentId() + child.getId()).equals(selectedChildKey));
                    // Only child rows get a click listener here; each posts its own child to the
                    // default EventBus.
                    childRow.setOnClickListener(v -> EventBus.getDefault().post(new MenuItemSelectedEvent(child)));
                    children.addView(childRow);
                }
            }
        } else if (item instanceof StaticMenuItem && "LOGOUT_MENU".equals(((StaticMenuItem) item).type)) {
            ((TextView) row.findViewById(R.id.menu_title)).setText(R.string.alert_title_logout);
            // The logout row shows the string title and no icon.
            row.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        }
        return row;
    }

    private void bind(View row, MenuItem menuItem, boolean selected) {
        TextView title = row.findViewById(R.id.menu_title);
        title.setText(menuItem.getTitle());
        // Both styles are set explicitly, since the typeface is reset with a null family each
        // time.
        title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // A null or empty tint keeps the layout's text colour, and Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (!TextUtils.isEmpty(menuItem.getTintColor())) {
            title.setTextColor(Color.parseColor(menuItem.getTintColor()));
        }
        ImageView icon = row.findViewById(R.id.menu_icon);
        // No icon lookup happens without an icon type, and a null type or null result hides the
        // icon view.
        Object iconUrl = menuItem.getIconType() == null ? null : AppUtils.getMenuItemIcon(menuItem, selected);
        if (iconUrl != null) {
            Glide.with(context).load((String) iconUrl).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
