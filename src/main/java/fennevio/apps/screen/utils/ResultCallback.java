/*
 * Contract for receiving an integer result code with optional string data.
 */
package fennevio.apps.screen.utils;

    public interface ResultCallback {
        void onResult(int resultCode, String data);
    }
