/*
 * Shows the installed version name, with a marker added for test builds, and checks for updates as
 * soon as the view is set up. AboutVersionCallback receives that check, writes the tip text and
 * sets updateInfo. Tapping the update row opens an UpdateDialog only once that callback has stored
 * release info. Tapping the protocol row opens a titled web page.
 */
package com.talnotix.yxj.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.common.BaseActivity;
import com.talnotix.yxj.common.WebActivity;
import com.talnotix.yxj.model.ReleaseInfo;
import com.talnotix.yxj.model.VersionRequest;
import com.talnotix.yxj.session.AppManager;
import com.talnotix.yxj.util.UpdateDialog;

public class AboutActivity extends BaseActivity implements
		View.OnClickListener
{
    private TextView versionView;
    /**
     * Package-private so AboutVersionCallback can write the update tip into it directly.
     */
    TextView updateTipView;
    /**
     * Written only by AboutVersionCallback. It stays null until a response arrives, and is cleared
     * when no newer release is reported, so taps on the update row do nothing in either case.
     */
    ReleaseInfo updateInfo = null;
    
    public static void start(Context context)
    {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    private void checkForUpdate()
    {
        VersionRequest request = new VersionRequest();
        // Called at the end of onInitView, after updateTipView is bound, because the callback
        // writes into that view.
        request.get(this, new AboutVersionCallback(this), null, getPageName());
    }

	@Override
	protected void onInitView(Bundle savedInstanceState)
	{
		super.onInitView(savedInstanceState);
		setTitle(R.string.about);
        versionView = (TextView)findViewById(R.id.about_version_view);
        updateTipView = (TextView)findViewById(R.id.about_update_tip_view);
        findViewById(R.id.about_update_container).setOnClickListener(this);
        findViewById(R.id.about_protocol_container).setOnClickListener(this);
        // The session version name gets a fixed prefix, and test builds also get a suffix, so a
        // test build of "1.2.0" shows as "版本号 1.2.0(测试)".
        String version = "版本号 " + AppManager.getInstance().getSession().getVersionName();
        if (AppManager.getInstance().getSession().isTestVersion())
        {
            version += "(测试)";
        }
        versionView.setText(version);
        checkForUpdate();
	}
	
    @Override
    protected void setLayout()
    {
    	setContentView(R.layout.activity_about);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.about_protocol_container:
                WebActivity.startWithTitle(this, "http://www.app-site.example/tos.html", getString(R.string.user_protocol));
                break;
            case R.id.about_update_container:
                // This guard makes the update row inert until the callback has stored a release.
                if (updateInfo != null)
                {
                    new UpdateDialog(asActivity(), updateInfo.url, updateInfo.description, updateInfo.size, updateInfo.md5).show();
                }
                break;
            default:
                break;
        }
    }
   
}
