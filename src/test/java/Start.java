import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Game;
import testsupport.Loop;

/**
 * The start command (README): MainActivity under Robolectric with the stand-in server running. Sends the callNative
 * messages of -Dmessages (a JSON array) in order and prints every callJS reply.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Game game = new Game();
        game.launcher.setGameInterface("callJS", reply -> System.out.println("callJS " + reply));
        JSONArray messages = new JSONArray(System.getProperty("messages", "[{\"type\":\"SDKInfo\"}]"));
        for (int i = 0; i < messages.length(); i++) {
            String message = messages.get(i).toString();
            System.out.println("callNative " + message);
            game.send(message);
            Loop.settle(3000);
        }
    }
}
