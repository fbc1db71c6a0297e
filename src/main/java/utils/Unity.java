/*
 * Forwards preference strings, or maps serialized to JSON, to the Unity object JavaHelper by
 * calling its onSharedPreferenceChanged method. Consecutive identical payloads are dropped,
 * because lastMessage holds the last one sent regardless of method.
 */
package utils;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class Unity {

	private static String uri = "http://developer.example/files/preference.php";
	private static final String gameObjectName = "JavaHelper";
	private static String lastMessage = "";
	
	public static void sendPreference(Map dic) {
		sendMessage("onSharedPreferenceChanged", dic);
	}	
	public static void sendPreference(String preference) {
		sendMessage("onSharedPreferenceChanged", preference);
	}
	
	public static void sendMessage(String method, String preference) {
		// Null is ignored, and lastMessage is set only after a successful send, so a failed
		// message can go out again.
		if (
				(preference != null) && 
				(!lastMessage.equals(preference))
		) {
			try {
				// Throws UnsatisfiedLinkError when the Unity native library is not loaded; that
				// and any other exception are swallowed.
				UnityPlayer.UnitySendMessage(gameObjectName, method, preference);
				lastMessage = preference;
			} catch(UnsatisfiedLinkError e) {
			} catch(Exception e) {
			}
		}
	}

	public static void sendMessage(String method, Map dic) {
		JSONObject json = new JSONObject(dic);
		sendMessage(method, json.toString());
	}
	
	private static void sendMessageToUri(String uri, final String data) {
		// Runs the request off the calling thread; failures are only printed.
		Thread t = new Thread() {
		    @Override
		    public void run() {
		        try {
		        	Utils.getStringContent(uri, data);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		};

		t.start();      		
	}
}
