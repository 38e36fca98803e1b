/*
 * Stand-in for the device that hosts the app: Robolectric starts SplashScreen inside
 * LocalvocalApp and walks a user's first visit against the backend stand-in (login with a phone
 * number, the PIN the stand-in sends, the dashboard's home and feed tabs), printing each screen
 * and saving a picture of it under target/screens/.
 * Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false [-Dlocalvocal.server=URL] [-Dlocalvocal.phone=N]
 * Without localvocal.server it starts the backend stand-in itself.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.app.localvocal.R;
import com.app.localvocal.activity.DashboardUserActivity;
import com.app.localvocal.activity.EnterPinActivity;
import com.app.localvocal.activity.LoginActivity;
import com.app.localvocal.activity.SplashScreen;
import com.app.localvocal.bo.FeedDetails;
import com.app.localvocal.bo.GetHomeSubscription;
import com.app.localvocal.bo.GetHomeSuggestions;
import com.app.localvocal.pref.LocalvocalPref;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        BackendServer server = null;
        if (System.getProperty("localvocal.server", "").isEmpty()) {
            server = BackendServer.start(0, "stubs/backend/shops.json");
            System.setProperty("localvocal.server", server.url());
        }
        System.out.println("Backend: " + System.getProperty("localvocal.server"));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show(login, "login");
        ((EditText) login.findViewById(R.id.editText_mobile)).setText(System.getProperty("localvocal.phone", "9876543210"));
        login.findViewById(R.id.button_login).performClick();
        next = waitForNextActivity(login);

        EnterPinActivity enterPin = Robolectric.buildActivity(EnterPinActivity.class, next).setup().get();
        show(enterPin, "enter pin");
        // The user types the PIN the stand-in sent; the host takes it from the login reply.
        String loginReply = LocalvocalPref.getInstance().getString(enterPin, "loginDetails", "");
        String pin = new JSONObject(loginReply).getJSONObject("data").getString("verificationPin");
        System.out.println("Typing PIN " + pin);
        ((EditText) enterPin.findViewById(R.id.editText_pin)).setText(pin);
        next = shadowOf(enterPin).getNextStartedActivity();

        DashboardUserActivity dashboard = Robolectric.buildActivity(DashboardUserActivity.class, next).setup().visible().get();
        ListView suggestions = dashboard.findViewById(R.id.listView_shop_list_suggestion);
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        show(dashboard, "home tab");
        ListView subscribed = dashboard.findViewById(R.id.listView_shop_subscribed_list);
        for (int i = 0; i < subscribed.getAdapter().getCount(); i++) {
            GetHomeSubscription shop = (GetHomeSubscription) subscribed.getAdapter().getItem(i);
            System.out.println("  following: " + shop.getName() + " (" + shop.getFormatedTime() + ")");
        }
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            GetHomeSuggestions shop = (GetHomeSuggestions) suggestions.getAdapter().getItem(i);
            System.out.println("  suggested: " + shop.getName() + ", " + shop.getCategory());
        }

        ListView feed = dashboard.findViewById(R.id.listView_feed);
        waitFor(() -> feed.getAdapter().getCount() > 0);
        ((android.support.v4.view.ViewPager) dashboard.findViewById(R.id.pager_home)).setCurrentItem(1);
        show(dashboard, "feed tab");
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            FeedDetails post = (FeedDetails) feed.getAdapter().getItem(i);
            System.out.println("  post: " + post.getName() + ": " + post.getFeedPost().getTitle());
        }
        if (server != null) {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + name + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name.replace(' ', '-') + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the screen did not load in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
