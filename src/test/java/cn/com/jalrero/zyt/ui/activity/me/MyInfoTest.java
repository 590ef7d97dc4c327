/*
 * Runs the member-info screen under Robolectric against a backend that is started before each test
 * and stopped after it. The test signs in as a probationary member and opens MyInfoActivity. It
 * waits until the procedure adapter holds all five stages, then flattens stages and their steps
 * into labelled strings to check names and done flags. It then lays out the outer list and the
 * last stage's nested list by hand so their view holders exist. Finally it rebinds one row to a
 * new node to check the undone styling.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.main.fragment.MeTabTest;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.adapter.JoinPartyProcedureAdapter;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyNode;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * A fresh backend for each test: setUp assigns it and tearDown stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myInfoShowsTheJoinPartyStepsDoneWhereTheMembersLogHasThem() {
        // 格桑 is a probationary member: every step but the last is in his log, the application twice.
        MeTabTest.loginAs("13800000005", true);
        // The member record built by MeScreens.pmInfo() goes in the "pmInfo" extra; setup() drives
        // the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class).putExtra("pmInfo", MeScreens.pmInfo());
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        RecyclerView procedures = info.findViewById(R.id.procedures);
        JoinPartyProcedureAdapter adapter = (JoinPartyProcedureAdapter) procedures.getAdapter();
        // Stages arrive asynchronously, so assertions made before five items are present would see
        // a partial or empty list.
        TestServer.idleUntil(() -> adapter.getItemCount() == 5);

        List<String> stages = new ArrayList<>();
        List<String> steps = new ArrayList<>();
        // Appending " 完成" to done nodes lets one string comparison check both each name and its
        // done flag.
        for (JoinPartyNode stage : adapter.getNodes()) {
            stages.add(stage.getName() + (stage.isDone() ? " 完成" : ""));
            for (JoinPartyNode step : stage.getSubNodes()) {
                steps.add(step.getName() + (step.isDone() ? " 完成" : ""));
            }
        }
        assertEquals("[申请入党 完成, 入党积极分子的确定和培养 完成, 发展对象的确定和考察 完成, 预备党员的接收 完成, 预备党员的教育考察和转正]", stages.toString());
        // Twelve steps across the five stages. Index 10 is the eleventh step (done) and index 11
        // the twelfth (not done).
        assertEquals(12, steps.size());
        assertEquals("01. 递交入党申请书 完成", steps.get(0));
        assertEquals("11. 入党宣誓 完成", steps.get(10));
        assertEquals("12. 按期转正", steps.get(11));

        // The timeline: the last stage's steps, the sworn one dated, the last one still to do.
        procedures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Robolectric does not lay views out by itself. The list is measured and laid out at
        // 1080x8000 px, tall enough for all five stage rows; without this,
        // findViewHolderForAdapterPosition returns null.
        procedures.layout(0, 0, 1080, 8000);
        // Position 4 is the last stage, and its nested steps list needs its own measure and layout
        // before it has holders.
        RecyclerView lastSteps = procedures.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.steps);
        lastSteps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lastSteps.layout(0, 0, 1080, 2000);
        // Positions 0 and 1 of the nested list are the last stage's two steps: the sworn one and
        // the one still to do.
        View sworn = lastSteps.findViewHolderForAdapterPosition(0).itemView;
        View toDo = lastSteps.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, sworn.findViewById(R.id.date).getVisibility());
        assertFalse(((TextView) sworn.findViewById(R.id.year)).getText().toString().isEmpty());
        // Written as "not VISIBLE" so that either GONE or INVISIBLE passes.
        assertTrue(toDo.findViewById(R.id.date).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, toDo.findViewById(R.id.doing).getVisibility());

        // The first stage's row (done, with steps) rebound to an unfinished stage without steps
        // shows the undone look and no steps.
        JoinPartyProcedureAdapter.JoinPartyProcedureViewHolder row =
                (JoinPartyProcedureAdapter.JoinPartyProcedureViewHolder) procedures.findViewHolderForAdapterPosition(0);
        JoinPartyNode stage = new JoinPartyNode();
        stage.setName("党员的继续教育");
        row.setContent(stage, 4);
        ImageView icon = row.itemView.findViewById(R.id.statusIcon);
        // getCreatedFromResId shows which drawable resource the icon was loaded from, since no
        // pixels are compared here.
        assertEquals(R.drawable.party_procedure_undone, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.procedure_undone_linearlayout_corner,
                shadowOf(row.itemView.findViewById(R.id.procedureLayout).getBackground()).getCreatedFromResId());
        // A null adapter on the nested list shows that rebinding dropped the steps this row held
        // before.
        assertNull(((RecyclerView) row.itemView.findViewById(R.id.steps)).getAdapter());
    }
}
