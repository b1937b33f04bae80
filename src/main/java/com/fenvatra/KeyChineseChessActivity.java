/*
 * Runs the main game screen. onCreate scales the panel and button bitmaps to the display, resets
 * the shared 10-by-9 board kept in KeyChineseChessView's static fields, and routes every action
 * button to onClick. Actions that cost points (giving pieces, undo, giving up) go through
 * Shared.store, and they touch the board only after spend and save succeed; otherwise they call a
 * on com.bx.pay.a_2, or they zero the coins. The settings popup and the piece-picking popup are
 * each one PopupWindow that gets new content on every click, and both are dismissed on back and on
 * pause.
 */
package com.fenvatra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Move;
import com.fenvatra.board.Shared;
import com.fenvatra.ui.ExitDialog;
import com.fenvatra.ui.GiveUpDialog;
import com.fenvatra.ui.ToastUtil;
import com.selvobex.xiang.R;

/**
 * The activity handles clicks for all its action views itself. The static view fields let code
 * with no reference to the activity reach the views of the last created screen, and they stay null
 * until onCreate assigns them.
 */
public class KeyChineseChessActivity extends Activity implements android.view.View.OnClickListener {

    public static  ImageView moveImage = null;
	public static  KeyChineseChessView chessView = null;
	/**
	 * These four buttons are looked up and hidden in onCreate, and this class only ever hides
	 * them.
	 */
	public static ImageButton redLiveButton;
	public static ImageButton blackLiveButton;
	public static ImageButton allLiveButton;
	public static ImageButton killKingButton;
	private ImageButton startButton;//开始
	private ImageView leftTitleImage;
	private ImageView giveChessImage;
	private ImageView forgiveImage;
	private ImageView giveUpImage;
	private ImageView exitImage;
	private ImageView settingImage;
	private PopupWindow settingPopup = null;
	PopupWindow invitePopup = null;
	/**
	 * These six flags record which pieces are ticked in the invite popup. The checkbox listeners
	 * set them, clearPickedPieces lowers all six, and giveChess reads them both to work out the
	 * cost and to choose which squares to clear.
	 */
	boolean cannonPicked = false;
	boolean elephantPicked = false;
	boolean horsePicked = false;
	boolean advisorPicked = false;
	boolean soldierPicked = false;
	boolean vehiclePicked = false;
	boolean chessGiven = false;
	private TextView scoreText = null;
	/**
	 * The idle timer is started in onCreate and cancelled both by the leftTitle click and in
	 * onDestroy.
	 */
	private IdleTimerThread idleTimer;
  
	Handler uiHandler = new ChessHandler(this);
	private Handler coinHandler = new CoinHandler(this);

	public Handler refreshHandler = new RefreshHandler(this);

   
    /**
     * Puts both sides back on the shared board and clears the started, player-move, AI-thinking
     * and check flags, along with the move history. Codes 1 to 7 go on rows 0 to 3 and codes 8 to
     * 14 on rows 6 to 9. Each code on rows 6 to 9 is the mirrored square's code plus 7; for
     * example, 2 sits at [0][0] and 9 at [9][0].
     */
    public static void resetBoard() {
    	KeyChineseChessView.isBlackInCheck = false;
    	KeyChineseChessView.isRedInCheck = false;
    	// Every square is set to 0 first, so rows 4 and 5 and all gaps between pieces come out
    	// empty.
    	for (int i = 0; i < 10; i++)
        {
            for (int j = 0; j < 9; j++)
            {
                KeyChineseChessView.board[i][j] = 0;
            }
        }
        GameState.started = false;
        GameState.playerCanMove = false;
        KeyChineseChessView.isAiThinking = false;
        
        KeyChineseChessView.board[0][0] = 2;
        KeyChineseChessView.board[0][1] = 3;
        KeyChineseChessView.board[0][2] = 6;
        KeyChineseChessView.board[0][3] = 5;
        KeyChineseChessView.board[0][4] = 1;
        KeyChineseChessView.board[0][5] = 5;
        KeyChineseChessView.board[0][6] = 6;
        KeyChineseChessView.board[0][7] = 3;
        KeyChineseChessView.board[0][8] = 2;

        KeyChineseChessView.board[2][1] = 4;
        KeyChineseChessView.board[2][7] = 4;
        
        KeyChineseChessView.board[3][0] = 7;
        KeyChineseChessView.board[3][2] = 7;
        KeyChineseChessView.board[3][4] = 7;
        KeyChineseChessView.board[3][6] = 7;
        KeyChineseChessView.board[3][8] = 7;

        KeyChineseChessView.board[9][0] = 9;
        KeyChineseChessView.board[9][1] = 10;
        KeyChineseChessView.board[9][2] = 13;
        KeyChineseChessView.board[9][3] = 12;
        KeyChineseChessView.board[9][4] = 8;
        KeyChineseChessView.board[9][5] = 12;
        KeyChineseChessView.board[9][6] = 13;
        KeyChineseChessView.board[9][7] = 10;
        KeyChineseChessView.board[9][8] = 9;

        KeyChineseChessView.board[7][1] = 11;
        KeyChineseChessView.board[7][7] = 11;

        KeyChineseChessView.board[6][0] = 14;
        KeyChineseChessView.board[6][2] = 14;
        KeyChineseChessView.board[6][4] = 14;
        KeyChineseChessView.board[6][6] = 14;
        KeyChineseChessView.board[6][8] = 14;

        // With the history empty, undo is refused until at least two new moves are recorded.
        KeyChineseChessView.moveHistory.clear();
    }

	/**
	 * Puts the bitmap on the shared moveImage at alpha 125 of 255 and slides it from (fromX,
	 * fromY) to (toX, toY) over 500 ms. moveImage must already have been assigned by onCreate.
	 */
	public static void animateMove(Bitmap bitmap, float fromX, float toX, float fromY, float toY) {
		moveImage.setVisibility(View.VISIBLE);
		moveImage.setImageBitmap(bitmap);
		moveImage.setAlpha(125);
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
		anim.setAnimationListener(new HideOnAnimationEndListener());
		anim.setDuration(500);
		// setAnimation only attaches the animation; startNow sets its start time to the current
		// moment, so it plays from the next draw.
		moveImage.setAnimation(anim);
		anim.startNow();
	}

	/**
	 * Copies the store's coin count into the score label. scoreText is assigned partway through
	 * onCreate, so this must not run before that point.
	 */
	final void refreshScore() {
		scoreText.setText(Integer.toString(com.fenvatra.board.Shared.store.getCoins()));
	}

	/**
	 * 让棋：按所选棋子扣分，成功后从棋盘上移除这些棋子；分数不足时发起支付
	 */
	static void giveChess(KeyChineseChessActivity activity) {
		// Each piece has its own cost: soldier 1, advisor 2, elephant 3, horse 4, cannon 5,
		// vehicle 6. Horse plus cannon costs 9, and all six cost 21. With nothing picked the cost
		// is 0, but spend and save still run.
		int cost;
		if (activity.soldierPicked) {
			cost = 1;
		} else {
			cost = 0;
		}
		if (activity.advisorPicked) {
			cost += 2;
		}
		if (activity.elephantPicked) {
			cost += 3;
		}
		if (activity.horsePicked) {
			cost += 4;
		}
		if (activity.cannonPicked) {
			cost += 5;
		}
		if (activity.vehiclePicked) {
			cost += 6;
		}
		// The board changes only when spend returns a non-negative value and save succeeds.
		// A negative result opens the a_2 flow with "0001" and leaves the board untouched.
		if (Shared.store.spend(cost) >= 0) {
			if (Shared.store.save()) {
				// Only one square per ticked type is cleared, and all of them lie on rows 0 to 3.
				// For example, a ticked soldier empties [3][2] but leaves the other four code-7
				// squares in place.
				if (activity.soldierPicked) {
					KeyChineseChessView.board[3][2] = 0;
				}
				if (activity.advisorPicked) {
					KeyChineseChessView.board[0][3] = 0;
				}
				if (activity.elephantPicked) {
					KeyChineseChessView.board[0][2] = 0;
				}
				if (activity.horsePicked) {
					KeyChineseChessView.board[0][1] = 0;
				}
				if (activity.cannonPicked) {
					KeyChineseChessView.board[2][1] = 0;
				}
				if (activity.vehiclePicked) {
					KeyChineseChessView.board[0][0] = 0;
				}
			} else {
				ToastUtil.showToast(activity, "让棋失败");
			}
		} else {
			new com.bx.pay.a_2(activity).a("0001", new PayResultCallbackDuplicate(activity));
		}
	}
	
	/**
	 * 获得当开闯关档背景
	 */
	private Bitmap loadLevelPanel() {
		Bitmap levelPanel;
		// A new bitmap is decoded on every call. Levels 1 to 10 pick levelpanel1 to levelpanel10,
		// and any other level, such as 0 or 11, falls back to levelpanel1.
		switch (GameState.level) {
		case 1:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel1);
			break;
		case 2:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel2);
			break;
		case 3:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel3);
			break;
		case 4:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel4);
			break;
		case 5:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel5);
			break;
		case 6:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel6);
			break;
		case 7:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel7);
			break;
		case 8:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel8);
			break;
		case 9:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel9);
			break;
		case 10:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel10);
			break;
		default:
			levelPanel = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.levelpanel1);
		}
		return levelPanel;
	}

	static void markChessGiven(KeyChineseChessActivity activity) {
		activity.chessGiven = true;
	}

	/**
	 * Lowers all six flags that giveChess adds up, so the cost is 0 until boxes are ticked again.
	 */
	static void clearPickedPieces(KeyChineseChessActivity activity) {
		activity.soldierPicked = false;
		activity.cannonPicked = false;
		activity.elephantPicked = false;
		activity.horsePicked = false;
		activity.advisorPicked = false;
		activity.vehiclePicked = false;
	}
	
    public final void giveUp()
    {
    	// Giving up costs 2 points. If spend returns a negative value, the score is set to 0
    	// instead, and that branch does not call save.
    	if (com.fenvatra.board.Shared.store.spend(2) >= 0) {
	        if (!com.fenvatra.board.Shared.store.save()) {
				ToastUtil.showToast(this, "放弃失败");
	        }
    	}
    	else {
    		com.fenvatra.board.Shared.store.getWallet().setCoins(0);
    	}
    }
	
    @Override
    public void onClick(final View view) {
        // Each of leftTitle, gameStart, givechess, forgive, giveup, exit and setting has its own
        // case, and clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.leftTitle: {
            	// Levels outside 1 to 10 are reset to 1 so that imagePosition stays within 0 to 9.
            	// For example, level 11 becomes 1 and sends 0, while level 4 sends 3.
            	if (com.fenvatra.board.GameState.level > 10||com.fenvatra.board.GameState.level<=0) {
            		com.fenvatra.board.GameState.level=1;
            	}
            	// The idle reminder is shut down before leaving for the next screen.
            	idleTimer.cancel();
            	Intent intent = new Intent();
            	intent.putExtra("imagePosition", com.fenvatra.board.GameState.level-1);
            	//点击关卡按钮进入脱衣服与闯关activity
            	intent.setClass(KeyChineseChessActivity.this, RemoveClothActivity.class);
            	KeyChineseChessActivity.this.startActivity(intent);
            	break;
            }
            // started is raised before the score refresh and before playerCanMove. The start
            // button is then hidden, so it cannot be pressed again on this screen.
            case R.id.gameStart:// 开始
                GameState.started = true;
                refreshScore();
                GameState.playerCanMove = true;
                startButton.setVisibility(View.GONE);
                break;
            case R.id.givechess:// 邀请
            	 // While isAiThinking is set, the give-chess, undo, give-up and exit actions are
            	 // all refused with the same toast.
            	 if (KeyChineseChessView.isAiThinking) {
                 	ToastUtil.showToast(this, "电脑在思考中");
             		break;             
             	 }else if (!GameState.started) {
                	 ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(
                             R.layout.key_invitechess_menu, null);
                     // The popup is created once and shows the layout inflated on each click.
                     if (invitePopup == null) {
                         invitePopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                                 ViewGroup.LayoutParams.WRAP_CONTENT);
                     }
                     // A popup that is still showing is closed first, so its content can be
                     // swapped and it can be shown again, centred on the clicked view.
                     if (invitePopup.isShowing())
                     {
                     	invitePopup.dismiss();
                     }
                     // The new layout shows no ticks, so no piece stays picked from before.
                     invitePopup.setContentView(layout);
                     clearPickedPieces(this);
                     CheckBox soldierBox = (CheckBox) layout.findViewById(R.id.checkbox_soldier);
                     soldierBox.setOnCheckedChangeListener(new SoldierPickListener(this));
                     CheckBox horseBox = (CheckBox) layout.findViewById(R.id.checkbox_horse);
                     horseBox.setOnCheckedChangeListener(new HorsePickListener(this));
                     CheckBox elephantBox = (CheckBox) layout.findViewById(R.id.checkbox_elephant);
                     elephantBox.setOnCheckedChangeListener(new ElephantPickListener(this));
                     CheckBox cannonBox = (CheckBox) layout.findViewById(R.id.checkbox_cannon);
                     cannonBox.setOnCheckedChangeListener(new CannonPickListener(this));
                     CheckBox advisorBox = (CheckBox) layout.findViewById(R.id.checkbox_official);
                     advisorBox.setOnCheckedChangeListener(new AdvisorPickListener(this));
                     CheckBox vehicleBox = (CheckBox) layout.findViewById(R.id.checkbox_vehicle);
                     vehicleBox.setOnCheckedChangeListener(new VehiclePickListener(this));
                     
                     ImageButton okButton = (ImageButton) layout.findViewById(R.id.button_ok);
                     okButton.setOnClickListener(new DialogOkClickListener(this));
                     okButton.setOnTouchListener(new SureButtonTouchListener(this));
                     ImageButton cancelButton = (ImageButton) layout.findViewById(R.id.button_error);
                     cancelButton.setOnClickListener(new DialogDismissClickListener(this));
                     cancelButton.setOnTouchListener(new CancelButtonTouchListener(this));
                     invitePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                 }else {
			    	 ToastUtil.showToast(this, "游戏已开始");
             	 }
        		break;
            case R.id.forgive:// 悔棋
            	if (KeyChineseChessView.isAiThinking) {
	            	ToastUtil.showToast(this, "电脑在思考中");
	        		break;
	   	      	}else if (GameState.started && KeyChineseChessView.moveHistory.size() > 1) {
                    boolean undoAllowed;
                    // Undo costs 1 point. A negative spend result opens the a_2 flow, and no
                    // move is undone during this click.
                    if (com.fenvatra.board.Shared.store.spend(1) >= 0)
                    {
                        if (com.fenvatra.board.Shared.store.save())
                        {
                        	undoAllowed = true;
                        }
                        else
                        {
                            undoAllowed = false;
        					ToastUtil.showToast(this, "悔棋失败");
                        }
                    }
                    else
                    {
                		// Both the undo and give-chess paths send the same code string to a; they
                		// differ only in the callback object they pass.
                		new com.bx.pay.a_2(this).a("0001", new PayResultCallback(this));
                		undoAllowed = false;
                    }
                    if (undoAllowed)
                    {
    					// The label is refreshed only after a successful save, so it shows the
    					// point already taken.
    					refreshScore();
                        Move lastmove = KeyChineseChessView.moveHistory.pop();
                        KeyChineseChessView.board[lastmove.from.x][lastmove.from.y] = lastmove.piece;
                        KeyChineseChessView.board[lastmove.to.x][lastmove.to.y] = lastmove.captured;
                        Move oppmove = KeyChineseChessView.moveHistory.pop();
                        KeyChineseChessView.board[oppmove.from.x][oppmove.from.y] = oppmove.piece;
                        KeyChineseChessView.board[oppmove.to.x][oppmove.to.y] = oppmove.captured;
                        // The check flags are cleared rather than recomputed, and invalidate
                        // redraws the view from the restored board.
                        KeyChineseChessView.isBlackInCheck = false;
                        KeyChineseChessView.isRedInCheck = false;
	                    chessView.clearHistory();
	                    chessView.invalidate();
                    }
                }
                break;
            case R.id.giveup:// 放弃
            	if (KeyChineseChessView.isAiThinking) {
	             	ToastUtil.showToast(this, "电脑在思考中");
	        		break;
	             }else if (GameState.started) {
	            	 // The give-up dialog is offered only while a game runs; before the start, a
	            	 // toast is shown instead.
	            	 GiveUpDialog giveUpDialog = new GiveUpDialog(this);
	            	 giveUpDialog.show();
	             }else {
	            	ToastUtil.showToast(this, "游戏未开始");
	             }
                break;
            case R.id.exit:// 退出
            	if (KeyChineseChessView.isAiThinking) {
             		ToastUtil.showToast(this, "电脑在思考中");
     	        	break;	
     	      	}else if (!GameState.started) {
                	// Exit goes through ExitDialog only before a game starts; during a game it
                	// shows the same toast that the give-chess button uses.
                	ExitDialog exitDialog = new ExitDialog(this);
                    exitDialog.show();
     	      	}else {
     	      		ToastUtil.showToast(this, "游戏已开始");
     	      	}
            	break;
            case R.id.setting: {// 设置
                ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(
                        R.layout.key_popwindow_menu, null);
                // This follows the invite popup's pattern: one PopupWindow, filled with a freshly
                // inflated layout on every click.
                if (settingPopup == null) {
                    settingPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (settingPopup.isShowing())
                {
                	settingPopup.dismiss();
                }
                settingPopup.setContentView(layout);

                CheckBox checkMusic = (CheckBox) layout.findViewById(R.id.checkbox_music_degree);
                CheckBox checkSound = (CheckBox) layout.findViewById(R.id.checkbox_single_degree);
                SeekBar seekBarMusic = (SeekBar) layout.findViewById(R.id.seekbar_Music);
                SeekBar seekBarSound = (SeekBar) layout.findViewById(R.id.seekbar_Single);

                // The controls are filled from Shared.settings before any listener is attached, so
                // setting the initial ticks and progress does not fire the listeners.
                seekBarMusic.setProgress(com.fenvatra.board.Shared.settings.getMusicVolume());
                seekBarSound.setProgress(com.fenvatra.board.Shared.settings.getSoundVolume());
                if (com.fenvatra.board.Shared.settings.isMusicOn()) {
                	checkMusic.setChecked(true);
                }else {
                	checkMusic.setChecked(false);
                }
                if (com.fenvatra.board.Shared.settings.isSoundOn()) {
                	checkSound.setChecked(true);
                }else {
                	checkSound.setChecked(false);
                }
                checkMusic.setOnCheckedChangeListener(new MusicCheckListener(this));
                checkSound.setOnCheckedChangeListener(new SoundCheckListener(this));
                seekBarMusic.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
                seekBarSound.setOnSeekBarChangeListener(new SoundSeekBarListener(this));

                settingPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                
                // The store is saved each time the settings popup opens, right after the popup is
                // shown.
                com.fenvatra.board.Shared.store.save();
            }
            break;
	        default:
	        	break;
        }
    }
	
    @Override
    public void onCreate(final Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);	
        // The idle reminder starts before any layout exists; the leftTitle click shuts it down.
        idleTimer = new IdleTimerThread(this);
        idleTimer.start();
        
        // The unscaled sizes of these bitmaps, not the views' sizes, drive the layout math below.
        Bitmap lefttitle = BitmapFactory.decodeResource(this.getResources(),R.drawable.left_title0);
		Bitmap scorepanel = BitmapFactory.decodeResource(this.getResources(),R.drawable.scorepanel);
		Bitmap levelpanel = loadLevelPanel();
		Bitmap givechess = BitmapFactory.decodeResource(this.getResources(),R.drawable.givechess);
		Bitmap forgive = BitmapFactory.decodeResource(this.getResources(),R.drawable.forgive);
		Bitmap giveup = BitmapFactory.decodeResource(this.getResources(),R.drawable.giveup);
		Bitmap exit = BitmapFactory.decodeResource(this.getResources(),R.drawable.exit);
		Bitmap setting = BitmapFactory.decodeResource(this.getResources(),R.drawable.setting);

		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
		// The screen size goes into KeyChineseChessView's static fields before setContentView, so
		// the sizes are already set when the main layout is inflated.
		KeyChineseChessView.screenHeight=screenHeight;
		KeyChineseChessView.screenWidth=screenWidth;
		
		setContentView(R.layout.main);
		
		ImageView levelView = (ImageView) findViewById(R.id.levelpanel);
		int leftWidth = lefttitle.getWidth();
		int scoreWidth = scorepanel.getWidth();
		int levelWidth = levelpanel.getWidth();
		int levelHeight = levelpanel.getHeight();
		Matrix levelMatrix = new Matrix();
		// Stretches the level panel horizontally only, to fill the width left between the title
		// and score bitmaps, plus 0.009. On a 480-pixel-wide screen with a title of 120, a score
		// panel of 100 and a level panel of 200, the scale is 260/200 + 0.009 = 1.309.
		float scale = (float) (screenWidth-leftWidth-scoreWidth)/levelWidth+0.009f;
		levelMatrix.postScale(scale, 1);
		levelView.setImageBitmap(Bitmap.createBitmap(levelpanel, 0, 0,levelWidth, levelHeight, levelMatrix, true));
        
		 // The board is taken to fill 662/800 of the screen height, which is 662 of 800 pixels.
		 // scaleNum is the smaller of two ratios: the remaining height over the button height, and
		 // the width minus 85 over five button widths. On a 480x800 screen with an 80x100
		 // givechess bitmap, these are 138/100 = 1.38 and 395/400 = 0.9875, so 0.9875 is used.
		 float boardHeight = (screenHeight/800.0f)*662;
		 float scaleNum = ((screenHeight-boardHeight)/(float)givechess.getHeight())>=((screenWidth-85)/(float)(5*givechess.getWidth()))
				 ?(screenWidth-85)/(float)(5*givechess.getWidth()):((screenHeight-boardHeight)/(float)givechess.getHeight());
		
		
		moveImage = (ImageView)findViewById(R.id.moveImage);
        moveImage.setVisibility(View.GONE);
        redLiveButton = (ImageButton)findViewById(R.id.redLive);
        redLiveButton.setVisibility(View.GONE);
        blackLiveButton = (ImageButton)findViewById(R.id.blackLive);
        blackLiveButton.setVisibility(View.GONE);
        allLiveButton = (ImageButton)findViewById(R.id.allLive);
        allLiveButton.setVisibility(View.GONE);
        killKingButton = (ImageButton)findViewById(R.id.killKing);
        killKingButton.setVisibility(View.GONE);
  
        leftTitleImage = (ImageView) findViewById(R.id.leftTitle);
		giveChessImage = (ImageView) findViewById(R.id.givechess);
		forgiveImage = (ImageView) findViewById(R.id.forgive);
		giveUpImage = (ImageView) findViewById(R.id.giveup);
		exitImage = (ImageView) findViewById(R.id.exit);
		settingImage = (ImageView) findViewById(R.id.setting);

		// All five action bitmaps use the one factor worked out from givechess, so they keep their
		// sizes relative to each other.
		Matrix mat = new Matrix();
		mat.postScale(scaleNum, scaleNum);
		Bitmap b = Bitmap.createBitmap(givechess, 0, 0, givechess.getWidth(),
				givechess.getHeight(), mat, true);
		giveChessImage.setImageBitmap(b);

		Matrix mat1 = new Matrix();
		mat1.postScale(scaleNum, scaleNum);
		Bitmap b1 = Bitmap.createBitmap(forgive, 0, 0, forgive.getWidth(),
				forgive.getHeight(), mat1, true);
		forgiveImage.setImageBitmap(b1);

		Matrix mat2 = new Matrix();
		mat2.postScale(scaleNum, scaleNum);
		Bitmap b2 = Bitmap.createBitmap(giveup, 0, 0, giveup.getWidth(),
				giveup.getHeight(), mat2, true);
		giveUpImage.setImageBitmap(b2);

		Matrix mat3 = new Matrix();
		mat3.postScale(scaleNum, scaleNum);
		Bitmap b3 = Bitmap.createBitmap(exit, 0, 0, exit.getWidth(),
				exit.getHeight(), mat3, true);
		exitImage.setImageBitmap(b3);

		Matrix mat4 = new Matrix();
		mat4.postScale(scaleNum, scaleNum);
		Bitmap b4 = Bitmap.createBitmap(setting, 0, 0, setting.getWidth(),
				setting.getHeight(), mat4, true);
		settingImage.setImageBitmap(b4);
		
        leftTitleImage.setOnClickListener(this);
        
        // Level n shows left_title(n-1), and levels outside 1 to 10 show left_title0, matching the
        // fallback in loadLevelPanel.
        switch (com.fenvatra.board.GameState.level) {
		case 1:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title0));
			break;
		case 2:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title1));
			break;
		case 3:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title2));
			break;
		case 4:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title3));
			break;
		case 5:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title4));
			break;
		case 6:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title5));
			break;
		case 7:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title6));
			break;
		case 8:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title7));
			break;
		case 9:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title8));
			break;
		case 10:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title9));
			break;
		default:
			leftTitleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.left_title0));
		}
        loadLevelPanel();
        startButton = (ImageButton) findViewById(R.id.gameStart);
        startButton.setOnClickListener(this);
        startButton.setOnTouchListener(new StartButtonTouchListener(this));
		
		giveChessImage.setOnClickListener(this);
		giveChessImage.setOnTouchListener(new GiveChessImageTouchListener(this));

		forgiveImage.setOnClickListener(this);
		forgiveImage.setOnTouchListener(new ForgiveImageTouchListener(this));

		giveUpImage.setOnClickListener(this);
		giveUpImage.setOnTouchListener(new GiveUpImageTouchListener(this));

		exitImage.setOnClickListener(this);
		exitImage.setOnTouchListener(new ExitImageTouchListener(this));

		settingImage.setOnClickListener(this);
		settingImage.setOnTouchListener(new SettingImageTouchListener(this));

		scoreText = (TextView)findViewById(R.id.score);
        refreshScore();
        
        // The board is reset after the views and the score are set up, so every new screen starts
        // with a fresh board and started set to false, even if an earlier game was running.
        resetBoard();
        
        // Registers this instance as GameState.activity, replacing any screen registered earlier.
        GameState.activity = this;

        try {
        	// The same name serves as both the preferences file and the key. A missing key reads
        	// as true, so only the first launch zeroes the coins, saves the store, refreshes the
        	// label and writes false with commit. Any exception in this block is caught and
        	// ignored, and onCreate still finishes.
        	SharedPreferences sp = getSharedPreferences("girlchess", MODE_PRIVATE);
            boolean firstLaunch = sp.getBoolean("girlchess", true);

            if (firstLaunch){
            	com.fenvatra.board.Shared.store.getWallet().setCoins(0);
            	com.fenvatra.board.Shared.store.save();
                refreshScore(); 
		        SharedPreferences.Editor ed = sp.edit();
		        ed.putBoolean("girlchess", false);
		        ed.commit();
            }
    	} catch (Exception e) {}  
    }
    
    @Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the settings popup first, then the invite popup, one per press. With neither
        // showing, it returns true without calling super.onKeyDown; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (settingPopup != null) {
        		if (settingPopup.isShowing()) {
        			settingPopup.dismiss();
        			return false;
        		}
        	}
        	if (invitePopup != null) {
        		if (invitePopup.isShowing()) {
        			invitePopup.dismiss();
        			return false;
        		}
        	}
        	return true;
        }else {
        	return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onPause() {
		com.umeng.a.a_2.a(this);
		// Dismissing a popup that is not showing has no effect, so only null is checked before
		// super.onPause runs.
		if (settingPopup != null) {
			settingPopup.dismiss();
		}
		if (invitePopup != null) {
			invitePopup.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}

	@Override
	protected void onDestroy() {
		// The idle reminder ends with its screen; interrupt wakes it from its sleep.
		idleTimer.cancel();
		idleTimer.interrupt();
		super.onDestroy();
	}
}
