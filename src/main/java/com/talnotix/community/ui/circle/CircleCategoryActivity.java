/*
 * Lists the circle categories from the session config and lets the user pick one. If the intent
 * carries a circle id, picking a different category sends a PUT update through
 * CircleUpdateRequest, handled by CategorySelectListener. Without a circle id, the choice is
 * returned to the caller as id and name, and the screen closes. categoryId holds the current
 * category, so picking it again sends nothing.
 */
package com.talnotix.community.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotix.yxj.model.CircleCategory;
import com.talnotix.yxj.model.CircleUpdateRequest;
import com.talnotix.yxj.common.BaseListActivity;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.ui.widget.ItemListAdapter;
import com.talnotix.yxj.util.AppUtils;

public class CircleCategoryActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    private ItemListAdapter<CircleCategory> adapter;
    /**
     * Current category from the intent; 0 when absent.
     */
    int categoryId = 0;
    /**
     * 0 means no circle, so choices are returned to the caller instead of saved.
     */
    private int circleId = 0;

    private void saveCategory(int category) {
        CircleUpdateRequest request = new CircleUpdateRequest();
        request.setCircleId(circleId);
        request.setCategory(category);
        // The chosen id is also given to the listener.
        request.put(this, new CategorySelectListener(this, category), null, getPageName());
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setTitle("选择类型");

        Intent intent = getIntent();
        if (intent != null) {
            circleId = intent.getIntExtra("circle_id", 0);
            categoryId = intent.getIntExtra("category_id", 0);
        }

        adapter = new CircleCategoryAdapter(this, this);
        // Items keep the order of the session config list.
        for (CircleCategory category : AppManager.getInstance().getSession().getConfig().circle_categorys) {
            adapter.addItem(category);
        }
        // Pull refresh and load are off because the list is filled once from the config.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The 15dp spacers are added as not selectable.
        listView.addHeaderView(createSpacerView(AppUtils.dpToPx(this, 15.0F)), null, false);
        listView.addFooterView(createSpacerView(AppUtils.dpToPx(this, 15.0F)), null, false);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos counts the header spacer, so the item is looked up through the parent's adapter,
        // which accounts for headers; anything that is not a CircleCategory is ignored.
        Object item = parent.getAdapter().getItem(pos);

        if (item instanceof CircleCategory) {
            CircleCategory category = (CircleCategory) item;
            if (circleId != 0) {
                if (categoryId != category.id) {
                    saveCategory(category.id);
                }
            } else {
                Intent data = new Intent();
                data.putExtra("category_id", category.id);
                data.putExtra("category_name", category.name);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
