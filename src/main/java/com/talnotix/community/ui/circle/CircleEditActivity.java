/*
 * Shows a circle's name, intro and category, and opens separate screens to change the intro
 * (request 1) or the category (request 2). The values come from the launch intent sent by
 * CircleActivity's edit menu and are kept in fields that are saved and restored. Each returned
 * change updates the display and sets a new result carrying both intro and category, which
 * CircleActivity copies into its circle data. The name is only displayed.
 */
package com.talnotix.community.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.session.AppManager;

public class CircleEditActivity extends BaseActivity implements View.OnClickListener {
    private int circleId;
    private String circleName;
    private String intro;
    /**
     * 0 when the intent has no category; the session supplies its display name.
     */
    private int categoryId;
    private TextView nameView;
    private TextView introView;
    private TextView categoryView;

    private void showIntro(String s) {
        // An empty or null intro shows placeholder text, while the field keeps the empty value.
        if (!TextUtils.isEmpty(s)) {
            introView.setText(s);
        } else {
            introView.setText("圈主很懒什么都没写…");
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        setTitle(R.string.edit);

        Intent intent = getIntent();
        if (intent != null) {
            circleId = intent.getIntExtra("circle_id", 0);
            circleName = intent.getStringExtra("name");
            intro = intent.getStringExtra("intro");
            // Read from the key "category", the key CircleActivity sends, while the category
            // picker uses "category_id".
            categoryId = intent.getIntExtra("category", 0);
        }

        nameView = (TextView) findViewById(R.id.circle_edit_name_view);
        introView = (TextView) findViewById(R.id.circle_edit_intro_view);
        categoryView = (TextView) findViewById(R.id.circle_edit_category_view);

        findViewById(R.id.circle_edit_intro_container).setOnClickListener(this);
        findViewById(R.id.circle_edit_category_container).setOnClickListener(this);

        nameView.setText(circleName);
        showIntro(intro);
        categoryView.setText(AppManager.getInstance().getSession().getCategoryName(categoryId));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_circle_edit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1: 编辑简介  2: 选择类型
            if (requestCode == 1) {
                // If the intro screen returns no intro, this is null, and CircleActivity then
                // keeps its old intro.
                intro = data.getStringExtra("intro");
                showIntro(intro);
                Intent result = new Intent();
                result.putExtra("intro", intro);
                // Each setResult replaces the previous one, so it carries both current values:
                // when intro and category are both changed, the caller gets both.
                result.putExtra("category", categoryId);
                setResult(RESULT_OK, result);
            } else if (requestCode == 2) {
                // A missing category_id extra gives 0 here.
                categoryId = data.getIntExtra("category_id", 0);
                categoryView.setText(AppManager.getInstance().getSession().getCategoryName(categoryId));
                Intent result = new Intent();
                result.putExtra("category", categoryId);
                result.putExtra("intro", intro);
                setResult(RESULT_OK, result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.circle_edit_intro_container:
                intent = new Intent(this, CircleIntroActivity.class);
                // Both screens get the circle id.
                intent.putExtra("circle_id", circleId);
                intent.putExtra("intro", intro);
                startActivityForResult(intent, 1);
                break;
            case R.id.circle_edit_category_container:
                intent = new Intent(this, CircleCategoryActivity.class);
                // A nonzero circle id puts the category screen in its save mode. The current
                // category id lets it skip a reselect.
                intent.putExtra("circle_id", circleId);
                intent.putExtra("category_id", categoryId);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores every field the display and the results use.
        circleId = savedInstanceState.getInt("circle_id", 0);
        circleName = savedInstanceState.getString("name");
        intro = savedInstanceState.getString("intro");
        categoryId = savedInstanceState.getInt("category", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("circle_id", circleId);
        outState.putString("name", circleName);
        outState.putString("intro", intro);
        outState.putInt("category", categoryId);
    }
}
