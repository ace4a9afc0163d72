/*
 * Runs as a foreground service that puts game-control overlays on screen and switches them on or
 * off as the foreground app changes. onCreate picks the request queue, resets mode state, then
 * calls init, which sets up screen metrics, stored config, the key mapping, a full-screen touch
 * window, worker threads and the event receiver, and then calls initMode. Work arrives as messages
 * on the Handler fields, and the handlers call back into handleEvent, onPackageChanged and the
 * controller show, hide and destroy methods. A periodic poll uses updateStep, updateState and
 * configState so each Volley request is sent once until its state goes back to zero. Teardown goes
 * through exit, which releases everything and kills the process.
 */
package com.android.motionelf;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.input.InputHelper;
import com.android.motionelf.common.AssetHelper;
import com.android.motionelf.common.ReportManager;
import com.android.motionelf.common.WindowHelper;
import com.android.motionelf.mode.ModeInitializer;
import com.android.motionelf.mode.ModeSwitcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.activity.ActivityStart;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatingWindow extends Service {
   
    /**
     * Most fields are package-visible or public so the handler, listener and task classes built
     * with `this` can read and change them.
     */
    String lastPackage;
    /**
     * Holds at most one task: each start method cancels the old one before making a new one, and
     * handleEvent and removeDelayedTasks use its null state to choose between the show and hide
     * runnables.
     */
    FloatingTask gameTask;
	public LinearLayout touchLayout;
    String currentGame = "";
    String previousGame = "";
    GamepadController gamepadController = null;
    OverlayController overlayController = null;
    private PackageChecker packageChecker = null;
    public KeyMapping keyMapping = null;
    public ConfigHolder configHolder = null;
    public FloatMenu floatMenu = null;
    public InputHelper inputHelper = null;
    /**
     * Update-poll stages: updateStep 0 means the list request has not been sent and 1 means it was
     * sent; pollTick asks for app info only at step 2.
     */
    public boolean touchEnabled = false;
    /**
     * Starts at true and is cleared by the first scheduleStats call, so the storage refresh there
     * runs only once.
     */
    int pollTicks = 0;
    int pollRetries = 0;
    int orientationRetries = 0;
    public boolean rootMode = false;
    /**
     * Set only when onPackageChanged turns the controllers on and cleared on the next off pass, so
     * the disable steps run once per active session.
     */
    public boolean serviceActive = false;
    /**
     * True while a running game's screenMode is 0 or 2; checkOrientation does its checks only
     * while this is set.
     */
    public boolean rotationLocked = false;
    public byte orientationMode = 0;
    private RequestQueue requestQueue = null;
    int retryLimit = 15;
    public Handler keyHandler = new  KeyHandler(this);
    ConfigController configController = null;
    public Handler configHandler = new  ConfigHandler(this);
    TouchController touchController = null;
    public Handler serviceHandler = new  ServiceHandler(this);
    public Handler dataHandler = new  DataHandler(this);
    public Handler gamepadHandler = new  GamepadHandler(this);
    public Handler inputHandler = new  InputHandler(this);
    Handler uiHandler = new Handler();
    Runnable delayedShowTask = new  DelayedShowTask(this);
    Runnable delayedHideTask = new  DelayedHideTask(this);
    public Handler orientationHandler = new  OrientationHandler(this);
    public Handler statsHandler = new  StatsHandler(this);
    Handler messageHandler = new  MessageHandler(this);
    private Handler tipHandler = new  TipHandler(this);
    public TipView tipView = null;
    private int tipCount = 0;
    private Handler updateHandler = new  UpdateHandler(this);
    String lastStatus = "";
    public Handler modeHandler = new  ModeHandler(this);
    public Handler exitHandler = new  ExitHandler(this);
    public Handler launchHandler = new  LaunchHandler(this);
    public Handler resetHandler = new  ResetHandler(this);
    public Handler screenHandler = new  ScreenHandler(this);
    public Handler checkHandler = new  CheckHandler(this);
    public Handler rotateHandler = new  RotateHandler(this);
    private BroadcastReceiver screenReceiver = new  ScreenReceiver(this);
    /**
     * updateState and configState are set to 1 when their request is queued, and pollTick sends
     * again only while they are 0; resetSettings puts updateState back to 0.
     */
    int updateState = 0;
    int configState = 0;
    /**
     * Counts pollTick calls so only every sixth call does any network work.
     */
    private int roundCounter = 0;
    int updateStep = 0;
    Handler startupHandler = new  StartupHandler(this);
    /**
     * Server time of the newest update, taken from parseUpdateResponse and compared with the
     * stored games time in shouldCheckUpdate.
     */
    long lastUpdateTime = 0L;
    public boolean firstRun = true;
    public Handler delayHandler = new Handler();
    /**
     * Set by the first instance created, so checkOrientation and other code can reach the running
     * service without holding a reference.
     */
    public static FloatingWindow instance = null;


    /**
     * Parsing the polling state response.
     */
    public boolean parseUpdateResponse(JSONObject json) {
        // The result is true only when err is 0 and action matches. A missing or mistyped key
        // throws JSONException, which is caught and leaves the result false. A date of zero or
        // less still counts as success but keeps the previous lastUpdateTime.
        boolean success = false;
        try {
            int err = json.getInt("err");
            if (err == 0) {
            	String action = json.getString("action");
                if (action != null && action.equals("get_new_update")) {
                    long date = json.getLong("date");
                    if (date > 0L) {
                        lastUpdateTime = date;
                    }
                    success = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    private void clearWindowManager() {
    	// Removes windows left by an earlier run before init adds new ones.
    	WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	WindowHelper.clearWindows(windowManager);
    }
    
    /**
     * enable umeng update setting
     */
    private void updateOnlineConfig() {
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * Check to see if we have a valid game - will either be a game package name
     * or if we're in root mode then the reported package.
     */
    private boolean hasValidPackage() {
        // A non-empty top package passes unless it is this app's own package. Root mode lets this
        // app's own package pass too.
        String s = AppUtils.getTopPackage(this);
        if(!s.equals("") && (!s.equals("com.game.motionelf") || rootMode)){
        	return true;
        }else{
        	return false;
        }
    }
    
    private void startActivityMain() {
		try {
			Intent i = new Intent(this, ActivityStart.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    private void initKeyMapping() {
    	loadRotationType(this);
    	keyMapping  = new KeyMapping(getApplicationContext());
    }
    
    private void initInputHelper() {
    	inputHelper = new InputHelper(getApplicationContext(), new ScreenCallback(this));
    }
    
    final void pollTick() {
    	// With six calls per round, calls 1 to 5 only count, and call 6 resets the counter to 0
    	// and runs the checks.
    	roundCounter++;
        if (roundCounter >= 6) {
        	roundCounter = 0;
        	// The first stage sends the list request. The app-info request waits until updateStep
        	// is 2 and no app-info request is pending.
        	if (updateStep == 0) {
        		requestGameList();
        	} else if (updateState == 0) {
        		if (updateStep == 2) {
        			if (shouldCheckUpdate()) {
        				requestAppInfo();
        			}
        		}
        	}
        	
        	// Runs in the same round as the update checks and sends at most once while configState
        	// stays 1.
        	if (configState == 0) {
        		requestMultipleConfig();
        	}
        }
    }
    
    private boolean shouldCheckUpdate() {
    	// For example, a stored time of 100 and a server time of 150 give true. Equal times, or a
    	// server time of 0 because none was parsed, give false.
    	long time = getGamesTime(this);
    	if (lastUpdateTime - time > 0) {
    		return true; 
    	} else {
    		return false;
    	}
    }
    
    private void requestGameList() {
    	String url = UrlBuilder.getUpdateUrl();
    	// Volley runs the request off the main thread and sends the reply or the error to the
    	// listener objects, which get this service.
    	JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new UpdateListener(this), new UpdateErrorListener(this));
    	getRequestQueue().add(request);
    	// Marks the list request as sent so later rounds do not send it again.
    	updateStep = 1;
    }
    
    private void requestAppInfo() {
    	JSONObject json = new  JSONObject();
    	try {
            String filesJson = "";
    		json.put("devstr", filesJson);
    	} catch (JSONException e) {
			Log.e("AppInterface.getAllGames", e.toString());
			return;
		}
    	
    	String data = json.toString();
		// The JSON payload is URL-encoded and appended to the base URL as a query value.
		String url = UrlBuilder.getAllGamesUrl() + URLEncoder.encode(data);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new ResponseListener(this), new ResponseErrorListener(this));
		getRequestQueue().add(request);
    	// Stops pollTick from sending this again until updateState is set back to 0.
    	updateState = 1;
    	
    }

    private void requestMultipleConfig() {
    	JSONObject json = new  JSONObject();
    	try {
    		int channel = 2;
    		json.put("channel", channel);
    	} catch (JSONException e) {
			Log.e("AppInterface.getMultipleConfig", e.toString());
			return;
		}
    	
    	String data = json.toString();
		// The payload carries the fixed channel value 2 and is appended URL-encoded, as in
		// requestAppInfo.
		String url = UrlBuilder.getMultipleConfigUrl() + URLEncoder.encode(data);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new AppListListener(this), new AppListErrorListener(this));
		getRequestQueue().add(request);
    	configState = 1;
    	
    }

    public static long getGamesTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been stored, so any positive server time counts as newer
        // in shouldCheckUpdate.
        return preferences.getLong("GAMES_V2_TIME", 0L);
    }

    public static void setGamesTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).edit();
        editor.putLong("GAMES_V2_TIME", time);
        // commit writes synchronously, so a getGamesTime call made right after sees the new value.
        editor.commit();
    }

    /**
     * Report the launch status.
     */
     final void reportStatus(boolean isChange, String packageName, int status) {
    	// changeState starts at 1 and is used only on the change path.
    	int changeState = 1;
    	// The state code stays -1 when no device id is set. Otherwise it adds a digit per enabled
    	// mode: otg 1, mg 10, inner 100, base 1000. For example otg plus mg gives 11, and all four
    	// give 1111.
    	int state = -1;
    	if(ModeFlags.deviceId > 0){
    		state = 0;//off
        	if(ModeFlags.otgEnabled) state = 1;//otg
        	if(ModeFlags.mgEnabled) state += 10;//mg
        	if(ModeFlags.innerEnabled) state += 100;//inner
        	if(ModeFlags.baseEnabled) state += 1000;//base
    	}
    	// The change path reports status code 0 as "GAM". The other path reports it as "APP".
    	// Codes 1 to 5 map the same on both paths, and any other code gives "UNK".
    	if(isChange){
    		String statusStr = AssetHelper.getStatusString(this, packageName);
    		String eventType = "UNK";//上报类型(APP：应用  DEV：设备加载 COF：读取配置文件 STA：状态  UPD:更新)
    		switch(status){
    		case 0:eventType = "GAM";break;
    		case 1:eventType = "DEV";break;
    		case 2:eventType = "COF";break;
    		case 3:eventType = "TES";break;
    		case 4:eventType = "STA";break;
    		case 5:eventType = "UPD";break;
    		default:break;
    		}
    		// With otg on, otgType 0 keeps changeState at 1, otgType 1 gives 2, and any other type
    		// uses the state code. With otg off the state code is used.
    		if(ModeFlags.otgEnabled){
        		if(ModeFlags.otgType!=0){
        			if(ModeFlags.otgType==1){
        				changeState = 2;
        			}else{
        				changeState = state;
        			}
        		}
        	}else{
        		changeState = state;
        	}
    		// The identity string looks like "STA_[otgMode:m]_[state:11]_[errNo:e]", with m and e
    		// read from AppUtils.
    		String identityStr = eventType+"_"+"[otgMode:"+AppUtils.otgMode+"]"+"_"+"[state:"+changeState+"]"+"_"+"[errNo:"+AppUtils.errNo+"]";
    		
    		statusStr += "["+packageName+"]";
        	ReportManager.getInstance().report(getRequestQueue(), ModeFlags.deviceId, ModeFlags.deviceName, identityStr, statusStr);
    	}else{
        	String statusStr = AssetHelper.getStatusString(this, packageName);
        	String eventType = "UNK";//上报类型(APP：应用  DEV：设备加载 COF：读取配置文件 STA：状态  UPD:更新)
    		switch(status){
    		case 0:eventType = "APP";break;
    		case 1:eventType = "DEV";break;
    		case 2:eventType = "COF";break;
    		case 3:eventType = "TES";break;
    		case 4:eventType = "STA";break;
    		case 5:eventType = "UPD";break;
    		default:break;
    		}
    		// Here the state code is replaced whenever otg is on: otgType 0 gives 1 and otgType 1
    		// gives 2. Other types keep the summed code.
    		if(ModeFlags.otgEnabled){
        		if(ModeFlags.otgType==0){
        			state = 1;
        		}else if(ModeFlags.otgType==1){
        			state = 2;
        		}
        	}
    		String identityStr = eventType+"_"+"[otgMode:"+AppUtils.otgMode+"]"+"_"+"[state:"+state+"]"+"_"+"[errNo:"+AppUtils.errNo+"]";
        	statusStr += "["+packageName+"]";
        	ReportManager.getInstance().report(getRequestQueue(), ModeFlags.deviceId, ModeFlags.deviceName, identityStr, statusStr);
    	}
    	
    }
    
    public void destroyTouchController() {
        if (touchController != null) {
            // The reference is cleared after destroy, so showTouchController builds a new
            // controller next time.
            touchController.destroy();
            touchController = null;
        }
    }

    public void initScreenSize() {
    	DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // getRealSize, available from API 17, includes system bars. The NoSuchMethodError catch
        // and older releases fall back to the metrics size, which can be smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Point size = new Point();
			try {
				wm.getDefaultDisplay().getRealSize(size);
				AppUtils.screenWidth = size.x;
				AppUtils.screenHeight = size.y;
			} catch (NoSuchMethodError nse) {
				Log.i("error", "it can't work");
				AppUtils.screenWidth = dm.widthPixels;
				AppUtils.screenHeight = dm.heightPixels;
			}
		} else {
			AppUtils.screenWidth = dm.widthPixels;
			AppUtils.screenHeight = dm.heightPixels;
		}
        
        // Width and height are swapped so width is always the longer side, whatever the current
        // rotation.
        if(AppUtils.screenWidth<AppUtils.screenHeight){
        	int m = AppUtils.screenWidth;
        	AppUtils.screenWidth = AppUtils.screenHeight;
        	AppUtils.screenHeight = m;
        }

    	AppUtils.densityDpi = dm.densityDpi;
    	// Scales are based on a 1280-pixel-wide layout. For example 1920x1080 at 480 dpi gives
    	// screenScale 1920/1280 = 1.5 and densityScale 160*1.5/480 = 0.5.
    	AppUtils.screenScale = AppUtils.screenWidth/1280.0F;
    	AppUtils.densityScale = 160.0F*AppUtils.screenScale/AppUtils.densityDpi;
    }

    public void removeDelayedTasks() {
        // Chooses the runnable the way handleEvent case 6 does: the show task when no game task
        // exists, the hide task otherwise.
        if (gameTask == null) {
            uiHandler.removeCallbacks(delayedShowTask);
        } else {
            uiHandler.removeCallbacks(delayedHideTask);
        }
    }

    public void openMainActivity() {
        if (keyMapping != null) {
            // Key mapping configuration is turned off before the activity opens.
            keyMapping.DisableConfiguration();
        }
        startActivityMain();
    }

    public void releaseControllers() {
        if (gamepadController != null) {
            gamepadController.destroy();
        }
        if (overlayController != null) {
            overlayController.destroy();
        }
        // Also destroys the float menu, because unregisterEventReceiver does that too.
        unregisterEventReceiver();
    }

    public void exit() {
    	Log.e("flydigi_service", "exit");
        // The order matters: the foreground state and the exiting flag are set first, then key
        // mapping and controllers are released before stopSelf. The 500 ms sleep gives that work
        // time before the process is killed, since killProcess ends it at once with no further
        // callbacks.
        stopForeground(true);
        AppUtils.exiting = true;
        if (keyMapping != null) {
        	keyMapping.killKeyMapping();
        }
        releaseControllers();
        stopSelf();
        try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			Log.e("exit", e.toString());
		}
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void runStartThread() {
    	StartThread startThread = new StartThread(this);
    	startThread.start();
    }

    public void startDefaultTask() {
        // Cancelling first keeps at most one game task running.
        if (gameTask != null) {
            gameTask.cancel();
            gameTask = null;
        }
        gameTask = new FloatingTask(this, launchHandler, true);
    }

    public void cancelGameTask() {
        if (gameTask != null) {
            gameTask.cancel();
            gameTask = null;
        }
    }

    /**
     * Shows the config and touch controllers again only when a task was running.
     */
    public void resetGameTask() {
        if (gameTask != null) {
            gameTask.cancel();
            gameTask = null;
            showConfigController();
            showTouchController();
        }
    }

    public void initPackageChecker() {
        packageChecker = new PackageChecker(getApplicationContext());
    }

    public void initTouchLayout() {
        touchLayout = new LinearLayout(this);
        // These view layout params are replaced by the window params below when the view is added.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        touchLayout.setLayoutParams(lp);
        // The view starts disabled and invisible; other code must enable it before it takes input.
        touchLayout.setEnabled(false);
        touchLayout.setVisibility(View.INVISIBLE);
    	touchLayout.setOnGenericMotionListener(new GenericMotionListener(this));
    	touchLayout.setOnTouchListener(new TouchListener(this));
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // NOT_FOCUSABLE keeps key focus with the app underneath. NOT_TOUCH_MODAL and
        // WATCH_OUTSIDE_TOUCH let touches outside the window reach other windows while this one is
        // told about them, and SPLIT_TOUCH allows multi-touch across windows.
        int flag = WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The system-error window type puts the layer above apps; adding it needs the matching
        // overlay permission on the device.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, flag, PixelFormat.TRANSLUCENT);
        windowParams.format = PixelFormat.TRANSPARENT;
        windowParams.gravity = Gravity.LEFT|Gravity.TOP;
    
        windowManager.addView(touchLayout, windowParams);
    }

    public void registerEventReceiver() {
        // The receiver listens for one custom action and must be registered before
        // unregisterEventReceiver runs, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        registerReceiver(screenReceiver, new IntentFilter("flydigi_floating_service_event"));
    }

    public void unregisterEventReceiver() {
        unregisterReceiver(screenReceiver);
        if (floatMenu != null) {
            floatMenu.destroy();
        }
    }

    public void scheduleStats() {
        // Only the first call refreshes storage. Every call posts one StatsTask to run 60 seconds
        // later.
        if (firstRun) {
        	StorageHelper.refresh(this);
            firstRun = false;
        }
    	StatsTask task = new StatsTask(this);
    	delayHandler.postDelayed(task, 60000L);
    }

    /**
     * Apply the current connection mode and report the service start.
     */
    public void initMode() {
    	// Operation 4 is reported as "STA" by reportStatus.
    	int operation = 4;
    	int clientType = 0;
    	int newMode = 0;
        // Only otg with otgType 0 sets the client flag, and only otg with otgType 1 sets the
        // new-mode flag. Every other case passes false for both.
        if (ModeFlags.otgEnabled) {
        	if(ModeFlags.otgType==0){
        		clientType = 1;
        		newMode = 0;
        	}else if(ModeFlags.otgType==1){
        		clientType = 0;
        		newMode = 1;
        	}else{
        		clientType = 0;
        		newMode = 0;
        	}
        }else{
        	clientType = 0;
        	newMode = 0;
        }
    	ModeSwitcher.switchMode(requestQueue, true, AppUtils.deviceSupported, clientType==1, ModeFlags.mgEnabled, ModeFlags.innerEnabled, newMode==1, this, true);
        // The top package is saved in lastStatus and reported through the non-change path of
        // reportStatus.
        lastStatus = AppUtils.getTopPackage(this);
    	reportStatus(false, lastStatus, operation);
    }

    public void handleEvent(int msg) {
        switch (msg) {
        case 4:
            // Event 4 closes a visible, attached gamepad and opens the main activity, but only in
            // input-helper mode.
            if (AppUtils.isInputHelperMode() && gamepadController != null && gamepadController.attached && gamepadController.visible) {
            	gamepadController.close();
                openMainActivity();
            }
            break;
        case 6:
            // If no gamepad exists yet, one runnable is posted 3 seconds later: the hide task
            // while a game task runs, the show task otherwise. A later removeDelayedTasks call can
            // cancel it. An existing gamepad is shown at once.
            if (hasValidPackage()) {
                if (gamepadController == null) {
                    if (gameTask != null) {
                        uiHandler.postDelayed(delayedHideTask, 3000L);
                        break;
                    } else {
                        uiHandler.postDelayed(delayedShowTask, 3000L);
                        break;
                    }
                }
                gamepadController.show();
            }
            break;
        case 12:
			// Event 12 asks for a rotation only when the MCU state is not fixed and rotation is
			// locked or enabled.
			if (!ConfigState.mcuFixed) {
				if (rotationLocked || ConfigState.rotateEnabled) {
					rotateHandler.sendEmptyMessage(12);
				}
			}
			break;
        case 14:
			if (configController != null)
				configController.refresh();
			if (touchController != null)
				touchController.refresh();
			break;
        case 100:
			if (hasValidPackage()) {
				if (gamepadController != null) {
					gamepadController.show();
				}
			}
			break;
        case 200:
			// Event 200 replaces any game task with a new one built with the flag false.
			startTask(false);
			break;
        default:
            break;
        }
    }

    /**
     * Switch the controllers on or off for the package now in the foreground
     * and report the result.
     */
    public void onPackageChanged(int mode, String packageName) {
    	ProcessInfo processInfo = null;
    	boolean mode_on = false;
    	boolean mouseMode = false;
        // Packages whose name contains either of these two service package names are ignored, so
        // switching to them leaves the current state and sends no report.
        if (packageName.contains("com.google.android.gms") || packageName.contains("com.xiaomi.gamecenter.sdk.service")){
            return;
        }

        if (ModeFlags.keyMappingEnabled) {
        	// Root mode ignores the passed package name. It checks the stored root package and
        	// always uses mouse mode.
        	if (rootMode) {
        		processInfo = new ProcessInfo();
        		processInfo.name = StorageHelper.getRootPackage(this);
        		mode_on = packageChecker.checkKeyMapping(processInfo.name);
        		processInfo.mouseMode = true;
        		mouseMode = processInfo.mouseMode;
            } else {
            	processInfo = StorageHelper.getKeyMappingInfo(packageName, getApplicationContext());
            	mode_on = packageChecker.checkKeyMapping(processInfo.name);
            	mouseMode = processInfo.mouseMode;
            }
        } else {
            // In touch mode the touch lookup sets the mouse flag, and processInfo stays null, so
            // no gamepad config is applied below.
            if (ModeFlags.mgEnabled) {
            	ProcessInfo touchInfo = StorageHelper.getTouchInfo(packageName, getApplicationContext());
            	mode_on = packageChecker.checkTouch(touchInfo.name);
            	mouseMode = touchInfo.mouseMode;
            } else {
            	// With neither mode enabled mode_on stays false, so the off branch below always
            	// runs.
            	packageChecker.reset();
            }
        }

        if (mode_on) {
        	showOverlay();
            // Mouse mode only creates the gamepad. Game mode also shows it and switches it into
            // game mode.
            if (mouseMode) {
                // Mouse mode
            	createGamepad();
            } else {
                // Game mode
            	showGamepadGameMode();
            }
            
            if (processInfo != null) {
            	if (processInfo.name != null) {
    		        if (gamepadController != null) {
    		        	gamepadController.setConfig(processInfo.name);
    		        }
            	}
	        }
            if (ModeFlags.keyMappingEnabled) {
            	showConfigController();
            	activateConfigController();
            } else {
            	deactivateConfigController();
            }
            if (ModeFlags.mgEnabled) {
            	showTouchController();
            	activateTouchController();
            	
            } else {
            	deactivateTouchController();
            }
            // Screen modes 0 and 2 lock rotation, both here and in the float menu below.
            if (ConfigState.screenMode == 0 || ConfigState.screenMode == 2){
            	rotationLocked = true;
            }else{
            	rotationLocked = false;
            }
    		
    		serviceActive = true;
    		if (keyMapping != null) {
    			keyMapping.EnableConfiguration();
    			if (floatMenu != null) {
    				if (ConfigState.screenMode == 0 || ConfigState.screenMode == 2) {
    					floatMenu.setRotationLocked(true);
    				} else {
    					floatMenu.setRotationLocked(false);
    				}
				}
    		}
    		// Message 0 tells the key handler the controllers are now active.
    		keyHandler.sendEmptyMessage(0);
        } else {
            destroyOverlay();
            destroyGamepad();
            cancelGameTask();
            deactivateConfigController();
            deactivateTouchController();
            hideConfigController();
            hideTouchController();
            rootMode = false;
            // cancelGameTask has already cleared gameTask, so this call does not show the
            // controllers again.
            resetGameTask();
            // The checker reset and configuration disable run only on the first off pass after an
            // active session.
            if(serviceActive) {
            	packageChecker.reset();
                if (keyMapping != null) {
					keyMapping.DisableConfiguration();
                }
                serviceActive = false;
            }
            if (floatMenu != null) {
				floatMenu.setRotationLocked(false);
			}
			rotationLocked = false;
        }
        // mode_on chooses the reportStatus path, so turning controllers on uses the change-path
        // codes and turning them off uses the other codes.
        reportStatus(mode_on, packageName, mode);

    }

    public void setRotationType(Context context, int rotationType) {
    	// The value is stored both in memory and in preferences, where loadRotationType reads it
    	// back at startup.
    	AppUtils.rotationType=rotationType;
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).edit();
        editor.putInt("SF_ROTATION_TYPE", rotationType);
        editor.commit();
        // Two what-3 messages are queued for the same package, the first with rootMode false and
        // the second after the gravity update with rootMode true. They are handled later on the
        // handler's thread, so the handler sees rootMode as it is when each message runs.
        rootMode = false;
        Message msg = new Message();
        msg.what = 3;
        msg.obj = "com.test.keymapping";
        serviceHandler.sendMessage(msg);
     
        if (keyMapping !=null) {
        	keyMapping.updateGravity();
        }
        rootMode = true;
        msg = new Message();
        msg.what = 3;
        msg.obj = "com.test.keymapping";
        serviceHandler.sendMessage(msg);
    }

    public void startFileTask(File file) {
        if (gameTask != null) {
        	gameTask.cancel();
            gameTask = null;
        }
        // This task is built from a file instead of the flag used by the other start methods.
        gameTask = new FloatingTask(this, file, launchHandler);
    }

    public void showMessage(String text) {
        Message msg = new Message();
        msg.obj = text;
        // Posting to messageHandler lets code on any thread ask for a message to be shown on that
        // handler's thread.
        messageHandler.sendMessage(msg);
    }

    public void startTask(boolean bool) {
        if (gameTask != null) {
            gameTask.cancel();
            gameTask = null;
        }
        // The flag is passed unchanged to the new task.
        gameTask = new FloatingTask(this, launchHandler, bool);
    }

    /**
     * Parsing the service switch response.
     */
    public boolean checkAction(JSONObject json, String type) {
    	// Works like parseUpdateResponse but matches the action against the caller's type and
    	// reads no date.
    	boolean success = false;
        try {
            int err = json.getInt("err");
            if (err == 0) {
                String action = json.getString("action");
                if (action != null && action.equals(type)) {
                	success = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    public void refreshFloatMenu() {
        if (floatMenu != null) {
            floatMenu.refresh();
        }
    }

    public void handleConfigEvent(int msg) {
        switch (msg) {
        case 1:
            // Config event 1 asks for a rotation, sent as message 20, only while rotation is
            // enabled.
            if (ConfigState.rotateEnabled) {
            	rotateHandler.sendEmptyMessage(20);
            }
            break;
        default: 
        	break;

        }
        
    }

    public void loadRotationType(Context context) {
        // Defaults to 0 when no type has been saved.
        AppUtils.rotationType = context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).getInt(
                "SF_ROTATION_TYPE", 0);
    }

    public void postTip(String message) {
        Message msg = new Message();
        msg.obj = message;
        // Tips go through tipHandler, which presumably calls showTip on its own thread.
        tipHandler.sendMessage(msg);
    }


    public void setFloatMenuEnabled(boolean bool) {
        if (floatMenu != null) {
            floatMenu.setEnabled(bool);
        }
    }

    public RequestQueue getRequestQueue() {
        // This is null until onCreate has run, so network calls made before that point would fail.
        return requestQueue;
    }

    public void showTip(String tip) {
        // A new TipView is built when none exists or the last one has stopped showing. A tip that
        // is still showing just gets new text.
        if (tipView == null) {
            tipView = new TipView(this);
            tipView.show();
        } else if (tipView != null && !tipView.showing) {
            tipView = new TipView(this);
            tipView.show();
        }
        tipView.setText(tip);
    }

    public void init() {
    	// Old windows are removed and screen sizes measured first, because the views and
    	// controllers made later use AppUtils sizes. The config asset is copied before
    	// StorageHelper.initialize reads it.
    	clearWindowManager();
        initScreenSize();
        updateOnlineConfig();
        ReportManager.getInstance().init(this);
        AssetHelper.copyConfig(this, "gpad", "gpad", ".cfg");
        StorageHelper.initialize(getApplicationContext());
        initPackageChecker();
        initKeyMapping();
        if (AppUtils.isInputHelperMode()) {
        	initInputHelper();
        }
        // The key mapping and input helper are set up before the touch window and the threads that
        // may use them start.
        initTouchLayout();
        runStartThread();
        registerEventReceiver();
        runStatsThread();
        StorageHelper.refresh(this);
        if (AssetHelper.isCheckEnabled()){
        	new StartupChecks(this);
        }
    	// The float menu is made only on API 18 and later and only outside input-helper mode, so
    	// other code must allow floatMenu to be null.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !AppUtils.isInputHelperMode()) {
        	floatMenu = new FloatMenu(this);
		}
    }

    public void resetSettings() {
        // Repeats the config copy and storage setup from init and clears updateState, so the next
        // poll round can request app info again.
        AssetHelper.copyConfig(this, "gpad", "gpad", ".cfg");
        StorageHelper.initialize(getApplicationContext());
        updateState = 0;
    	Log.i("MotionelfService: ", "resetSettings");
    }

    /**
     * Check we are in the correct orientation based on user preferences and return
     * a bool which can be used to determine our current orientation.
     */
    public boolean checkOrientation() {
        boolean correctOrientation;

        // Without a rotation lock, or when not in landscape, the orientation always counts as
        // correct.
        if (rotationLocked) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int orientation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                // Rotation 180 or 270 expects orientationSetting 1, and rotation 0 or 90 expects
                // 0. On a mismatch the expected value is sent to the key mapping's orientation
                // handler and false is returned.
                if ((orientation == Surface.ROTATION_180 || orientation == Surface.ROTATION_270) && AppUtils.orientationSetting != 1) {
                    if(instance!=null&&instance.keyMapping!=null){
                        instance.keyMapping.mReportOrientationHandler.sendEmptyMessage(1);
                    }
                    correctOrientation = false;
                } else if ((orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_90) && AppUtils.orientationSetting != 0) {
                	if(instance!=null&&instance.keyMapping!=null){
                        instance.keyMapping.mReportOrientationHandler.sendEmptyMessage(0);
                    }
                    correctOrientation = false;
                } else {
                    correctOrientation = true;
                }
            } else {
                correctOrientation = true;
            }
            return correctOrientation;
        }

        correctOrientation = true;
        return correctOrientation;
    }

    public void runStatsThread() {
    	// The stats thread starts during init, next to the start thread.
    	StatsThread statsThread = new StatsThread(this);
    	statsThread.start();
    }

    public void createOverlay() {
        // The creation path does not call show; only an existing overlay gets show.
        if (overlayController == null) {
        	overlayController = new OverlayController(this);
            overlayController.create();
        }
    }

    public void showOverlay() {
        if (overlayController == null) {
            createOverlay();
        } else {
            overlayController.show();
        }
    }
    
    public void hideOverlay() {
        if (overlayController != null) {
        	overlayController.hide();
        }
    }

    public void destroyOverlay() {
        if (overlayController != null) {
        	overlayController.destroy();
            overlayController = null;
        }
    }

    public void createGamepad() {
        if (gamepadController == null) {
            // The gamepad uses the application context, and its events go to gamepadHandler.
            gamepadController = new GamepadController(getApplicationContext());
            gamepadController.setHandler(gamepadHandler);
            gamepadController.create();
        }
    }

    public void showGamepad() {
        if (gamepadController != null) {
            gamepadController.show();
        } else {
        	// A missing gamepad is created and then shown.
        	createGamepad();
            gamepadController.show();
        }
    }

    public void showGamepadGameMode() {
        showGamepad();
        if (gamepadController != null) {
            // Checked again because only this method enters game mode; mouse mode skips it.
            gamepadController.enterGameMode();
        }
    }

    public void destroyGamepad() {
        if (gamepadController != null) {
            gamepadController.destroy();
            gamepadController = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new Notification();
        // The notification id comes from the current time cast to int, so it changes from run to
        // run.
        startForeground((int) System.currentTimeMillis(), notification);
        // Only the first service instance is kept in the static field.
        if (instance == null) {
            instance = this;
        }
        AppUtils.deviceSupported = AppUtils.checkDeviceSupported(this);
        if(!AppUtils.isInputHelperMode()){
        	ModeInitializer.init(this);
        }
        
        // The application's shared queue is used when it exists. Otherwise the service makes its
        // own Volley queue.
        ApplicationApp app = ApplicationApp.getInstance();
        if(app != null){
        	requestQueue = app.getRequestQueue();
        }else{
        	requestQueue = Volley.newRequestQueue(this);
        }
        // Device id and AppUtils are reset before init, so reportStatus in initMode sees state -1
        // unless something sets a device id first.
        ModeFlags.deviceId = 0;
        AppUtils.reset();
        init();
        initMode();
    }

    @Override
    public void onDestroy() {
        // Nothing is released here; cleanup happens in exit.
        super.onDestroy();
    }

    public void createConfigController() {
    	if (configController == null) {
    		// As with the overlay, a new controller is created but not shown; show is called only
    		// on a controller that already exists.
    		configController = new ConfigController(this);
            configController.create();
        }
    }

    public void showConfigController() {
    	if (configController == null) {
            createConfigController();
        } else {
        	configController.show();
        }
    }

    public void activateConfigController() {
    	if (configController != null) {
            // Activation is a separate step from showing. onPackageChanged shows and then
            // activates.
            configController.setActive(true);
        }
    }

    public void deactivateConfigController() {
    	if (configController != null) {
            // Deactivation keeps the controller object so it can be activated again without being
            // rebuilt.
            configController.deactivate();
        }
    }

    public void hideConfigController() {
    	if (configController != null) {
            configController.hide();
        }
    }

    public void destroyConfigController() {
    	if (configController != null) {
            configController.destroy();
            // Clearing the reference makes showConfigController build a new controller.
            configController = null;
        }
    }

    public void createTouchController() {
        if (touchController == null) {
        	// The touch controller follows the same create, show, activate, hide and destroy
        	// pattern as the config controller.
        	touchController = new TouchController(this);
            touchController.create();
        }
    }

    public void showTouchController() {
        if (touchController == null) {
            createTouchController();
        } else {
        	touchController.show();
        }
    }

    public void activateTouchController() {
        if (touchController != null) {
            touchController.setActive(true);
        }
    }

    public void deactivateTouchController() {
        if (touchController != null) {
        	touchController.deactivate();
        }
    }

    public void hideTouchController() {
        if (touchController != null) {
            // Hiding keeps the controller, so a later show reuses it.
            touchController.hide();
        }
    }
}
