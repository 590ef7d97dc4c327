/*
 * Base for the kit's and the app's screens with a toolbar. onCreate inflates the subclass layout,
 * binds ButterKnife views (the base binding fills toolbar when the layout has one), installs that
 * toolbar as the action bar, and then runs afterViews. A
 * subclass may name a menu resource through menu(); it is inflated into the toolbar.
 */
package cn.brimetec.chat.kit;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public abstract class WfcBaseActivity extends AppCompatActivity {

    /**
     * Null when the layout has no view with id toolbar.
     */
    protected Toolbar toolbar;

    protected abstract int contentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        afterViews();
    }

    /**
     * Runs once the views are bound; the base does nothing here.
     */
    protected void afterViews() {

    }

    /**
     * Menu resource shown in the toolbar, 0 for none.
     */
    protected int menu() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu() != 0) {
            getMenuInflater().inflate(menu(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
