package cn.brimetec.chat.kit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import cn.brimetec.chat.kit.contact.pick.PickContactActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.voip.MultiCallActivity;
import cn.com.jalrero.zyt.TestServer;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchShotTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/kitscreens_" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        BackendServer server = TestServer.start();
        TestServer.login(true);
        ChatManager.orgNo = "0001";
        PickContactActivity p = Robolectric.buildActivity(PickContactActivity.class).setup().get();
        TestServer.idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) p.findViewById(R.id.usersRecyclerView)).getAdapter().getItemCount() > 0);
        shot(p, "pick");
        MultiCallActivity m = Robolectric.buildActivity(MultiCallActivity.class, new Intent(RuntimeEnvironment.getApplication(), MultiCallActivity.class)
                .putStringArrayListExtra("participants", new ArrayList<>(Arrays.asList("zyt1002", "zyt1003")))).setup().get();
        shot(m, "call");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, "zyt1002", 0));
        ConversationActivity c = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ((EditText) c.findViewById(R.id.inputEditText)).setText("你好");
        c.findViewById(R.id.sendButton).performClick();
        shot(c, "conv");
        server.stop();
    }
}
