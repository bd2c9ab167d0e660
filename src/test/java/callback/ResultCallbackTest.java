/*
 * Checks how ResultCallback routes calls between its methods: onError reaches an overridden
 * onFailure, and accept reaches onSuccess. onSuccessWithFolder does not reach onSuccess.
 */
package callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A result or failure reported under one name reaches a callback that listens under another. */
public class ResultCallbackTest {

    @Test
    public void failureReachesTheOverriddenNameOnce() {
        List<String> heard = new ArrayList<>();
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onFailure(String message) {
                // The super call must not send the message into onFailure a second time.
                super.onFailure(message);
                heard.add(message);
            }
        };

        callback.onError("store closed");
        callback.onFailure("timeout");

        // Both messages arrive, in call order, each once.
        assertEquals(List.of("store closed", "timeout"), heard);
    }

    @Test
    public void resultReachesSuccessButFolderResultStaysApart() {
        List<String> heard = new ArrayList<>();
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                heard.add(data);
            }
        };

        callback.accept("contacts");
        // No added entry: the folder result is kept apart from onSuccess.
        callback.onSuccessWithFolder("sync", "INBOX");

        assertEquals(List.of("contacts"), heard);
    }
}
