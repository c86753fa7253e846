/*
 * Bridges a Unity game to the Atlas game SDK and AppsFlyer for one Android activity: Unity calls
 * the public methods, and they forward to the SDK. Login, logout and purchase results come back
 * through SDK callbacks, and a successful login is turned into JSON and sent to the Unity object
 * "Main". Every method shares one AtlasGameSDKApi field, which only onCreate creates through
 * initSdk. onCreate must therefore run before any login, purchase, view or lifecycle call, or
 * those calls meet a null field. Each lifecycle method forwards the matching activity event to the
 * SDK along with the stored activity.
 */
package com.elrotec.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.qualevel.gamesdk.AtlasGameSDKApi;
import com.qualevel.gamesdk.callback.SDKCallback;
import com.qualevel.gamesdk.callback.ShowViewCallback;
import com.qualevel.gamesdk.data.UserType;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//这里主要实现Unity 通过AndroidJavaObject调用的功能，如 Login SubmitRole 等等
public class CommonSDKInterface {

    public static final String TAG = CommonSDKInterface.class.getSimpleName();

    /**
     * Stays null until initSdk runs and is then reused by every SDK call in this class.
     */
    AtlasGameSDKApi atlasGameSDKApi;
    /**
     * This activity is passed to each SDK call, used for toasts, and used to post work onto the
     * Android UI thread.
     */
    Activity CurrentActivity;

    public CommonSDKInterface(Activity activity) {
        this.CurrentActivity = activity;
    }

    /**
     * savedInstanceState is ignored; the only work here is creating and initializing the SDK.
     */
    public void onCreate(Bundle savedInstanceState) {
        initSdk();
    }

    /**
     * Initializes with the UJOY platform and then forwards onCreate to the SDK; init is called
     * first so the SDK is configured before it sees the lifecycle event.
     */
    void initSdk() {
        atlasGameSDKApi = new AtlasGameSDKApi(AtlasGameSDKApi.PLATFORM.UJOY);
        atlasGameSDKApi.sqSDKInit(CurrentActivity, new SDKCallback() {

            @Override
            public void onResult(int stateCode, Map<String, String> result) {
                // stateCode is ignored and the result is only logged; a missing key gives null
                // from the map, which shows as "null" in the log line.
                Log.d(TAG,"----------sqSDKInit-------------"+result.get("bundle") + "  :"
                        +result.get("gid") + "  :"
                        +result.get("pid") + " :"
                        +result.get("ptCode") + " :"
                        +result.get("device"));

            }
        });

        atlasGameSDKApi.onCreate(CurrentActivity);
    }

    //游客模式登录
    public void GuestLogin() {
        // Posted with runOnUiThread so the SDK call runs on the Android UI thread rather than on
        // the thread Unity calls from.
        CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    atlasGameSDKApi.sqSDKGuestLogin(CurrentActivity, new SDKCallback() {
                        @Override
                        public void onResult(int stateCode, Map<String, String> userInfo) {
                            // A stateCode of 1 counts as success here, as in the other login
                            // callbacks; any other code shows the SDK's "msg" text in a long
                            // toast, and Unity is not told.
                            if (1 == stateCode) {
                                loginSuccess(userInfo);
                            } else {
                                String message = userInfo.get("msg");
                                Toast.makeText(CurrentActivity, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

    }
    public void CreateRole(String serverCode, String roleId, String roleName)
    {
    
    }
    
    /**
     * Reports the server code, role id and role name to the SDK on the caller's thread, with no
     * callback.
     */
    public void SubmitRole(String serverCode, String roleId,String roleName)
    {
        atlasGameSDKApi.sqSDKReportServerCode(CurrentActivity, serverCode, roleId, roleName);
    }
    
    /**
     * Sends an AppsFlyer "af_level_achieved" event whose only value is af_level; for example, "12"
     * produces the map {af_level: "12"}.
     */
    public void UpgradeData(String levelStr) {

        Map<String, Object> eventValue = new HashMap<String, Object>();

        eventValue.put("af_level", levelStr);

        AppsFlyerLib.getInstance().trackEvent(CurrentActivity,"af_level_achieved", eventValue);
    }

    // 自动登录
    public void AutoLogin() {
        CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Uses the same success and failure handling as GuestLogin and the login view.
                    atlasGameSDKApi.sqSDKAutoLogin(CurrentActivity, new SDKCallback() {
                        @Override
                        public void onResult(int stateCode, Map<String, String> userInfo) {
                            if (1 == stateCode) {
                                loginSuccess(userInfo);
                            } else {
                                String message = userInfo.get("msg");
                                Toast.makeText(CurrentActivity, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

    }

    /**
     * The fields read here are used only for the log line; the userInfo map goes to Unity
     * unchanged, with every key it has.
     */
    private void loginSuccess(Map<String, String>userInfo) {
        UserType userType = UserType.toUserType(userInfo.get("userType"));
        String userId = userInfo.get("userId");
        String timeStamp = userInfo.get("timeStamp");
        String dev = userInfo.get("dev");
        String gameCode = userInfo.get("gameCode");
        String channelId = userInfo.get("channelId");

        String message = "userType:" + userType + "    \n" + "userId:" + userId
            + "    \ntimeStamp:" + timeStamp + "    \ndev:" + dev
            + "    \ngameCode:" + gameCode + "    \nchannelId:" + channelId;
        Log.i(TAG, message);

        SendLoginMsgToUnity(userInfo);
    }


    void SendLoginMsgToUnity(Map<String,String> userInfo) {
        try {
            // Copies each map entry into the JSON object and then adds agentName, so
            // {"userId":"42"} becomes {"userId":"42","agentName":"ujoy"}; an agentName key already
            // in the map is overwritten.
            JSONObject jo = new JSONObject(userInfo);
            jo.put("agentName","ujoy");
           UnityPlayer.UnitySendMessage("Main", "SetLoginfoFromService", jo.toString());
        } catch (Exception e) {
            Toast.makeText(CurrentActivity,"sdk的json格式错误",Toast.LENGTH_LONG).show();
        }
    }
    // 登录
    public void Login() {
        // Opens the login view directly, without the logout check that ChangeAccount does first.
        startSDKLoginView();
    }

    public void ChangeAccount() {
        CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {

                    // When a session exists, it logs out first and opens the login view only if
                    // logout returns code 1, so a failed logout shows nothing; when no session
                    // exists, it opens the view at once.
                    if (atlasGameSDKApi.sqSDKhasLogin()) {
                        atlasGameSDKApi.sqSDKLogout(CurrentActivity, new SDKCallback() {
                            @Override
                            public void onResult(int code, Map<String, String> params) {
                                if (code == 1) {    // 注销成功后使启动登入界面
                                    startSDKLoginView();
                                }
                            }
                        });
                    } else {
                        startSDKLoginView();
                    }


                }
            });
    }

    private void startSDKLoginView() {
        // Posts itself to the UI thread so any caller can use it; when it is called from
        // ChangeAccount, which already runs on the UI thread, the work is simply queued again.
        CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    atlasGameSDKApi.sqSDKPresentLoginView(CurrentActivity, new SDKCallback() {
                        @Override
                        public void onResult(int stateCode, Map<String, String> userInfo) {
                            if (1 == stateCode) {
                                loginSuccess(userInfo);
                            } else {
                                String message = userInfo.get("msg");
                                Toast.makeText(CurrentActivity, message, Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }
            });

    }





    //用户中心
    public void SDKPresentUserCenterView() {
        CurrentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Both view callbacks are empty, so Unity is not told when the user center
                    // opens or closes.
                    atlasGameSDKApi.sqSDKPresentUserCenterView(CurrentActivity, new ShowViewCallback() {
                        @Override
                        public void onViewDismiss() {

                        }

                        @Override
                        public void onViewShow() {

                        }
                    });
                }
            });
    }


    public void Purchase(String roleId, String roleName, String roleLevel,
                         String serverId, String productId,
                         String cpOrderId, String remark){

        // Called on the caller's thread; success needs no action here, and a failure shows the SDK
        // message prefixed with "message: ".
        atlasGameSDKApi.sqSDKInAppPurchase(CurrentActivity,
                                                          roleId, roleName, roleLevel,
                                                          serverId, productId, cpOrderId, remark,
                                                          new SDKCallback() {

                                                              @Override
                                                              public void onResult(int stateCode, Map<String, String> PayResult) {

                                                                  if (1 != stateCode) {
                                                                      String message = "message: " + PayResult.get("msg");
                                                                      Toast.makeText(CurrentActivity, message, Toast.LENGTH_LONG).show();
                                                                  }
                                                              }
                                                          });


    }
    //聊天
    public void SDKPresentOnlineChatView() {
        // Opens the SDK chat view on the caller's thread with no callback.
        atlasGameSDKApi.sqSDKPresentOnlineChatView(CurrentActivity);
    }

    public void ExitGame() {
        // Does not call the SDK; it only tells Unity's "Main" object to run SDKExitGame, with "0"
        // as the argument.
        UnityPlayer.UnitySendMessage("Main", "SDKExitGame", "0");
    }
    /**
     * The host activity must call each of these from its matching lifecycle callback, after
     * onCreate has created the SDK.
     */
    public void onStart(){atlasGameSDKApi.onStart(CurrentActivity);}
    public void onRestart(){atlasGameSDKApi.onRestart(CurrentActivity);}
    public void onResume(){atlasGameSDKApi.onResume(CurrentActivity);}
    public void onPause(){atlasGameSDKApi.onPause(CurrentActivity);}
    public void onStop(){atlasGameSDKApi.onStop(CurrentActivity);}
    public void onDestroy(){atlasGameSDKApi.onDestroy(CurrentActivity);}
    public void onNewIntent(Intent newIntent) {}
    /**
     * Forwards the request code, result code and data unchanged to the SDK, together with the
     * stored activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){atlasGameSDKApi.onActivityResult(CurrentActivity, requestCode, resultCode, data);}
}
