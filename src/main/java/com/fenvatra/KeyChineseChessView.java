/*
 * Draws a 10-row by 9-column xiangqi board held in the static board array and turns taps into
 * moves for the player, who controls the codes 8 to 14. The constructor scales every piece image
 * from a 360 by 600 reference layout to the screen, so screenWidth and screenHeight must be set
 * before the view is built. draw paints the check highlight, then the pieces, then the selection
 * ring with dots on the legal targets. onTouchEvent selects a piece, checks the target against
 * ChessRules.generateMoves, writes the move into board and moveHistory, plays sounds, handles a
 * finished game and otherwise starts AiMoveTask on a new thread. board, moveHistory, the check
 * flags and the layout constants are static, so the activity and other classes read and change the
 * same data.
 */
package com.fenvatra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatra.board.ChessRules;
import com.fenvatra.board.GameState;
import com.fenvatra.board.Move;
import com.fenvatra.board.Point;
import com.fenvatra.board.PositionHistory;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

import java.util.List;
import java.util.Stack;
import java.util.Timer;

public class KeyChineseChessView extends View
{
	/**
	 * Screen size divided by the 360 by 600 reference size; every offset and cell size below is in
	 * reference units and is multiplied by these before drawing or hit testing.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	/**
	 * Read only in the constructor; if still 0 at that point, both scales become 0 and every piece
	 * image is scaled to nothing.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private Paint paint = new Paint();
	/**
	 * Changes what a tap means: while false a tap can only pick a piece, while true it tries to
	 * move the picked piece.
	 */
	private boolean isPieceSelected = false;
	/**
	 * Player moves in play order; onTouchEvent pushes a new Move object each time, so earlier
	 * entries are never overwritten.
	 */
	public static Stack<Move> moveHistory = new Stack<Move>();
	/**
	 * Screen position of grid point row 0, column 0 in reference units; with cellSize, column 4
	 * lies at (22.5 + 4 * 39.7) * scaleX = 181.3 * scaleX, which is 362.6 px when scaleX is 2.
	 */
	public static float boardOffsetY = 115.5f;
	public static float boardOffsetX = 22.5f;
	public static float cellSize = 39.7f;
	/**
	 * Replaced in the constructor by a quarter of the raw image size times the scale; used as the
	 * touch margin around the board and, plus a little, as the selection ring radius.
	 */
	public static float pieceHalfWidth = 15f;
	public static float pieceHalfHeight = 15f;
	/**
	 * -99 marks that no square is selected; the pair is set together whenever a piece is picked.
	 */
	private int selectedCol = -99;
	private int selectedRow = -99;
	Move hintMove = new Move();
	/**
	 * Point x holds the row and y the column; draw highlights the to square of lastMove when black
	 * is in check and that of aiMove when red is in check.
	 */
	Move lastMove = new Move();
	Move aiMove = new Move();
	public Handler aiHandler = new GameHandler(this);
	PositionHistory history = new PositionHistory();
	/**
	 * Set to true when the player's move makes the history report a repeated position;
	 * dropHintMove clears it.
	 */
	boolean avoidHintMove = false;
	/**
	 * Only one highlight is drawn: draw tests isBlackInCheck first, so when both flags are true
	 * only lastMove is marked.
	 */
	public static boolean isBlackInCheck = false;
	public static boolean isRedInCheck = false;
	public static boolean isAiThinking = false;

	// 0: empty, 1-7: black pieces, 8-14: red pieces
	public static int board[][] =
	{
		{ 2,3,6,5,1,5,6,3,2 },
		{ 0,0,0,0,0,0,0,0,0 },
		{ 0,4,0,0,0,0,0,4,0 },
		{ 7,0,7,0,7,0,7,0,7 },
		{ 0,0,0,0,0,0,0,0,0 },
		{ 0,0,0,0,0,0,0,0,0 },
		{ 14,0,14,0,14,0,14,0,14 },
		{ 0,11,0,0,0,0,0,11,0 },
		{ 0,0,0,0,0,0,0,0,0 },
		{ 9,10,13,12,8,12,13,10,9 },
	};

	/**
	 * Only the context is passed on; attrs is not used. Decodes 14 piece images and 2 highlight
	 * images, scales them all with one shared matrix, and registers this view as the activity's
	 * chessView.
	 */
	public KeyChineseChessView(Context context, AttributeSet attrs)
	{
		super(context);
		scaleX = (float) screenWidth / 360;
		scaleY = (float) screenHeight / 600;

		Bitmap blackGeneral = null;
		Bitmap blackBishop = null;
		Bitmap blackElephant = null;
		Bitmap blackHorse = null;
		Bitmap blackRook = null;
		Bitmap blackCannon = null;
		Bitmap blackSoldier = null;

		Bitmap redGeneral = null;
		Bitmap redBishop = null;
		Bitmap redElephant = null;
		Bitmap redHorse = null;
		Bitmap redRook = null;
		Bitmap redCannon = null;
		Bitmap redSoldier = null;

		Bitmap redBg = null;
		Bitmap blackBg = null;

		blackGeneral = BitmapFactory.decodeResource(getResources(), R.drawable.bking_dead);
		blackBishop = BitmapFactory.decodeResource(getResources(), R.drawable.bbishop_dead);
		blackElephant = BitmapFactory.decodeResource(getResources(), R.drawable.belephant_dead);
		blackHorse = BitmapFactory.decodeResource(getResources(), R.drawable.bhorse_dead);
		blackRook = BitmapFactory.decodeResource(getResources(), R.drawable.brook_dead);
		blackCannon = BitmapFactory.decodeResource(getResources(), R.drawable.bcannon_dead);
		blackSoldier = BitmapFactory.decodeResource(getResources(), R.drawable.bpawn_dead);

		redGeneral = BitmapFactory.decodeResource(getResources(), R.drawable.rking_dead);
		redBishop = BitmapFactory.decodeResource(getResources(), R.drawable.rbishop_dead);
		redElephant = BitmapFactory.decodeResource(getResources(), R.drawable.relephant_dead);
		redHorse = BitmapFactory.decodeResource(getResources(), R.drawable.rhorse_dead);
		redRook = BitmapFactory.decodeResource(getResources(), R.drawable.rrook_dead);
		redCannon = BitmapFactory.decodeResource(getResources(), R.drawable.rcannon_dead);
		redSoldier = BitmapFactory.decodeResource(getResources(), R.drawable.rpawn_dead);

		redBg = BitmapFactory.decodeResource(getResources(), R.drawable.rchess_bg1);
		blackBg = BitmapFactory.decodeResource(getResources(), R.drawable.bchess_bg1);

		// getWidth() / 4 is integer division before the scale is applied: a 60 px image gives 15,
		// then 30 when scaleX is 2.
		pieceHalfWidth = blackGeneral.getWidth() / 4;
		pieceHalfHeight = blackGeneral.getHeight() / 4;
		pieceHalfWidth = pieceHalfWidth * scaleX;
		pieceHalfHeight = pieceHalfHeight * scaleY;

		// Images are drawn at three fifths of the screen scale: a 60 px image becomes 60 * 2 * 0.6
		// = 72 px when scaleX is 2.
		matrix.postScale(scaleX * 3f / 5f, scaleY * 3f / 5f);

		blackKingBitmap = Bitmap.createBitmap(blackGeneral, 0, 0, blackGeneral.getWidth(), blackGeneral.getHeight(), matrix, true);
		blackBishopBitmap = Bitmap.createBitmap(blackBishop, 0, 0, blackBishop.getWidth(), blackBishop.getHeight(), matrix, true);
		blackElephantBitmap = Bitmap.createBitmap(blackElephant, 0, 0, blackElephant.getWidth(), blackElephant.getHeight(), matrix, true);
		blackHorseBitmap = Bitmap.createBitmap(blackHorse, 0, 0, blackHorse.getWidth(), blackHorse.getHeight(), matrix, true);
		blackRookBitmap = Bitmap.createBitmap(blackRook, 0, 0, blackRook.getWidth(), blackRook.getHeight(), matrix, true);
		blackCannonBitmap = Bitmap.createBitmap(blackCannon, 0, 0, blackCannon.getWidth(), blackCannon.getHeight(), matrix, true);
		blackPawnBitmap = Bitmap.createBitmap(blackSoldier, 0, 0, blackSoldier.getWidth(), blackSoldier.getHeight(), matrix, true);

		redKingBitmap = Bitmap.createBitmap(redGeneral, 0, 0, redGeneral.getWidth(), redGeneral.getHeight(), matrix, true);
		redBishopBitmap = Bitmap.createBitmap(redBishop, 0, 0, redBishop.getWidth(), redBishop.getHeight(), matrix, true);
		redElephantBitmap = Bitmap.createBitmap(redElephant, 0, 0, redElephant.getWidth(), redElephant.getHeight(), matrix, true);
		redHorseBitmap = Bitmap.createBitmap(redHorse, 0, 0, redHorse.getWidth(), redHorse.getHeight(), matrix, true);
		redRookBitmap = Bitmap.createBitmap(redRook, 0, 0, redRook.getWidth(), redRook.getHeight(), matrix, true);
		redCannonBitmap = Bitmap.createBitmap(redCannon, 0, 0, redCannon.getWidth(), redCannon.getHeight(), matrix, true);
		redPawnBitmap = Bitmap.createBitmap(redSoldier, 0, 0, redSoldier.getWidth(), redSoldier.getHeight(), matrix, true);

		redChessBgBitmap = Bitmap.createBitmap(redBg, 0, 0, redBg.getWidth(), redBg.getHeight(), matrix, true);
		blackChessBgBitmap = Bitmap.createBitmap(blackBg, 0, 0, blackBg.getWidth(), blackBg.getHeight(), matrix, true);

		// A from row of -1 marks that no move has been made yet by either side.
		lastMove.from.x = -1;
		aiMove.from.x = -1;
		
		KeyChineseChessActivity.chessView = this;
	}

	/**
	 * The native library is loaded once when the class is loaded; goAI can only be called if this
	 * succeeds, otherwise loading the class fails with UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("KeyChineseChessAI");
	}

	/**
	 * Animates a piece between columns x1 and x2 and rows y1 and y2 through
	 * KeyChineseChessActivity.animateMove. Each coordinate is the grid point minus half a cell:
	 * column 4 gives (3.5 * 39.7 + 22.5) * scaleX = 161.45 * scaleX. The square read for the image
	 * depends on isPieceSelected, so the call site decides which square holds the moving piece.
	 */
	private void drawMovingPiece(int x1, int x2, int y1, int y2)
	{
		float originX = (x1 - 0.5f) * cellSize * scaleX + boardOffsetX * scaleX;
		float newX = (x2 - 0.5f) * cellSize * scaleX + boardOffsetX * scaleX;
		float originY = (y1 - 0.5f) * cellSize * scaleY + boardOffsetY * scaleY;
		float newY = (y2 - 0.5f) * cellSize * scaleY + boardOffsetY * scaleY;

		Bitmap pieceBitmap = null;
		// After a legal move the flag is already false and board not yet changed, so the image
		// comes from the source square; after an illegal tap the flag is still true and the
		// destination is the selected square.
		if (isPieceSelected)
		{
			switch (board[y2][x2])
			{
			case 1:
				pieceBitmap = blackKingBitmap;
				break;
			case 2:
				pieceBitmap = blackRookBitmap;
				break;
			case 3:
				pieceBitmap = blackHorseBitmap;
				break;
			case 4:
				pieceBitmap = blackCannonBitmap;
				break;
			case 5:
				pieceBitmap = blackBishopBitmap;
				break;
			case 6:
				pieceBitmap = blackElephantBitmap;
				break;
			case 7:
				pieceBitmap = blackPawnBitmap;
				break;
			case 8:
				pieceBitmap = redKingBitmap;
				break;
			case 9:
				pieceBitmap = redRookBitmap;
				break;
			case 10:
				pieceBitmap = redHorseBitmap;
				break;
			case 11:
				pieceBitmap = redCannonBitmap;
				break;
			case 12:
				pieceBitmap = redBishopBitmap;
				break;
			case 13:
				pieceBitmap = redElephantBitmap;
				break;
			case 14:
				pieceBitmap = redPawnBitmap;
				break;
			}
		}
		else
		{
			switch (board[y1][x1])
			{
			case 1:
				pieceBitmap = blackKingBitmap;
				break;
			case 2:
				pieceBitmap = blackRookBitmap;
				break;
			case 3:
				pieceBitmap = blackHorseBitmap;
				break;
			case 4:
				pieceBitmap = blackCannonBitmap;
				break;
			case 5:
				pieceBitmap = blackBishopBitmap;
				break;
			case 6:
				pieceBitmap = blackElephantBitmap;
				break;
			case 7:
				pieceBitmap = blackPawnBitmap;
				break;
			case 8:
				pieceBitmap = redKingBitmap;
				break;
			case 9:
				pieceBitmap = redRookBitmap;
				break;
			case 10:
				pieceBitmap = redHorseBitmap;
				break;
			case 11:
				pieceBitmap = redCannonBitmap;
				break;
			case 12:
				pieceBitmap = redBishopBitmap;
				break;
			case 13:
				pieceBitmap = redElephantBitmap;
				break;
			case 14:
				pieceBitmap = redPawnBitmap;
				break;
			}
		}

		// An empty square matches no case and leaves the image null, so no animation is started.
		if (pieceBitmap != null)
		{
			KeyChineseChessActivity.animateMove(pieceBitmap, originX, newX, originY, newY);
		}
	}

	/**
	 * Same calculation as drawMovingPiece, but the arguments are ordered rows first, then columns,
	 * and the square used for the image is the reverse: the source while a piece is selected,
	 * otherwise the destination.
	 */
	public final void drawPieceAt(int y1, int y2, int x1, int x2)
	{
		float originX = (x1 - 0.5f) * cellSize * scaleX + boardOffsetX * scaleX;
		float newX = (x2 - 0.5f) * cellSize * scaleX + boardOffsetX * scaleX;
		float originY = (y1 - 0.5f) * cellSize * scaleY + boardOffsetY * scaleY;
		float newY = (y2 - 0.5f) * cellSize * scaleY + boardOffsetY * scaleY;

		Bitmap pieceBitmap = null;
		if (isPieceSelected)
		{
			switch (board[y1][x1])
			{
			case 1:
				pieceBitmap = blackKingBitmap;
				break;
			case 2:
				pieceBitmap = blackRookBitmap;
				break;
			case 3:
				pieceBitmap = blackHorseBitmap;
				break;
			case 4:
				pieceBitmap = blackCannonBitmap;
				break;
			case 5:
				pieceBitmap = blackBishopBitmap;
				break;
			case 6:
				pieceBitmap = blackElephantBitmap;
				break;
			case 7:
				pieceBitmap = blackPawnBitmap;
				break;
			case 8:
				pieceBitmap = redKingBitmap;
				break;
			case 9:
				pieceBitmap = redRookBitmap;
				break;
			case 10:
				pieceBitmap = redHorseBitmap;
				break;
			case 11:
				pieceBitmap = redCannonBitmap;
				break;
			case 12:
				pieceBitmap = redBishopBitmap;
				break;
			case 13:
				pieceBitmap = redElephantBitmap;
				break;
			case 14:
				pieceBitmap = redPawnBitmap;
				break;
			}
		}
		else
		{
			switch (board[y2][x2])
			{
			case 1:
				pieceBitmap = blackKingBitmap;
				break;
			case 2:
				pieceBitmap = blackRookBitmap;
				break;
			case 3:
				pieceBitmap = blackHorseBitmap;
				break;
			case 4:
				pieceBitmap = blackCannonBitmap;
				break;
			case 5:
				pieceBitmap = blackBishopBitmap;
				break;
			case 6:
				pieceBitmap = blackElephantBitmap;
				break;
			case 7:
				pieceBitmap = blackPawnBitmap;
				break;
			case 8:
				pieceBitmap = redKingBitmap;
				break;
			case 9:
				pieceBitmap = redRookBitmap;
				break;
			case 10:
				pieceBitmap = redHorseBitmap;
				break;
			case 11:
				pieceBitmap = redCannonBitmap;
				break;
			case 12:
				pieceBitmap = redBishopBitmap;
				break;
			case 13:
				pieceBitmap = redElephantBitmap;
				break;
			case 14:
				pieceBitmap = redPawnBitmap;
				break;
			}
		}

		if (pieceBitmap != null)
		{
			KeyChineseChessActivity.animateMove(pieceBitmap, originX, newX, originY, newY);
		}
	}

	/**
	 * Empties the stored positions used for repetition checks, so the next repetition test starts
	 * from nothing.
	 */
	public final void clearHistory()
	{
		history.history.clear();

	}

	/**
	 * Clearing both flags removes the check highlight at the next redraw.
	 */
	public static void resetCheckState()
	{
		isBlackInCheck = false;
		isRedInCheck = false;
	}

	/**
	 * Called after the search that avoided the hint move.
	 */
	public final void dropHintMove()
	{
		avoidHintMove = false;
	}

	/**
	 * One matrix per view; postScale is applied once in the constructor and reused for all sixteen
	 * images.
	 */
	private Matrix matrix = new Matrix();
	private Bitmap blackKingBitmap;
	private Bitmap blackBishopBitmap;
	private Bitmap blackElephantBitmap;
	private Bitmap blackHorseBitmap;
	private Bitmap blackRookBitmap;
	private Bitmap blackCannonBitmap;
	private Bitmap blackPawnBitmap;
	private Bitmap redKingBitmap;
	private Bitmap redBishopBitmap;
	private Bitmap redElephantBitmap;
	private Bitmap redHorseBitmap;
	private Bitmap redRookBitmap;
	private Bitmap redCannonBitmap;
	private Bitmap redPawnBitmap;
	private Bitmap redChessBgBitmap;
	private Bitmap blackChessBgBitmap;

	/**
	 * Draws in three layers: the check highlight first, so pieces cover it, then every non-empty
	 * square, then the selection overlay. A piece at row i, column j is centred at (boardOffsetX +
	 * j * cellSize) * scaleX, less half the image size.
	 */
	@Override
	public void draw(Canvas canvas)
	{
		if (KeyChineseChessView.isBlackInCheck)
		{
			// lastMove.to.y is the column and sets the horizontal position; lastMove.to.x is the
			// row.
			canvas.drawBitmap(redChessBgBitmap, (KeyChineseChessView.boardOffsetX + lastMove.to.y * KeyChineseChessView.cellSize) * scaleX - redChessBgBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + lastMove.to.x * KeyChineseChessView.cellSize) * scaleY - redChessBgBitmap.getHeight() / 2,
					paint);
		}
		else if (KeyChineseChessView.isRedInCheck)
		{
			canvas.drawBitmap(blackChessBgBitmap, (KeyChineseChessView.boardOffsetX + aiMove.to.y * KeyChineseChessView.cellSize) * scaleX - blackChessBgBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + aiMove.to.x * KeyChineseChessView.cellSize) * scaleY - blackChessBgBitmap.getHeight()
					/ 2, paint);
		}

		// Rows 0 to 9 and columns 0 to 8 match the board array; a value of 0 matches no branch and
		// draws nothing.
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 9; j++)
			{
				if (board[i][j] == 1)
				{
					canvas.drawBitmap(blackKingBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 5)
				{
					// Centring uses the black king image size for most piece codes, so all piece
					// images are expected to share that size.
					canvas.drawBitmap(blackBishopBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 4)
				{
					canvas.drawBitmap(blackCannonBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 6)
				{
					canvas.drawBitmap(blackElephantBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 3)
				{
					canvas.drawBitmap(blackHorseBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 2)
				{
					canvas.drawBitmap(blackRookBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 7)
				{
					canvas.drawBitmap(blackPawnBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackPawnBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 8)
				{
					canvas.drawBitmap(redKingBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 12)
				{
					canvas.drawBitmap(redBishopBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 11)
				{
					canvas.drawBitmap(redCannonBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 13)
				{
					canvas.drawBitmap(redElephantBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 10)
				{
					canvas.drawBitmap(redHorseBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 9)
				{
					canvas.drawBitmap(redRookBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackKingBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
				else if (board[i][j] == 14)
				{
					canvas.drawBitmap(redPawnBitmap, (KeyChineseChessView.boardOffsetX + j * KeyChineseChessView.cellSize) * scaleX - blackPawnBitmap.getWidth() / 2, (KeyChineseChessView.boardOffsetY + i * KeyChineseChessView.cellSize) * scaleY - blackKingBitmap.getHeight() / 2, paint);
				}
			}
		}
		if (isPieceSelected)
		{
			Paint ringPaint = new Paint();
			ringPaint.setColor(0xffffffff);
			ringPaint.setAlpha(125);
			ringPaint.setAntiAlias(true);
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(4f);
			// The ring goes round the selected grid point with a radius of pieceHalfWidth plus
			// 3.76 reference units, drawn as a half-transparent white stroke.
			canvas.drawCircle(KeyChineseChessView.boardOffsetX * scaleX + selectedCol * KeyChineseChessView.cellSize * scaleX, KeyChineseChessView.boardOffsetY * scaleY + selectedRow * KeyChineseChessView.cellSize * scaleY, KeyChineseChessView.pieceHalfWidth + 3.76f * scaleX, ringPaint);
			// The legal targets are worked out again on every redraw from the selected row and
			// column.
			List<Point> nextPosList = ChessRules.generateMoves(selectedRow, selectedCol);
			Paint dotPen = new Paint();
			dotPen.setColor(Color.rgb(0, 238, 118));
			dotPen.setAlpha(230);

			for (int i = 0; i < nextPosList.size(); i++)
			{
				// Each target Point gives the row in x and the column in y; the dot radius of 6 px
				// is not scaled.
				canvas.drawCircle(KeyChineseChessView.boardOffsetX * scaleX + nextPosList.get(i).y * KeyChineseChessView.cellSize * scaleX, KeyChineseChessView.boardOffsetY * scaleY + nextPosList.get(i).x * KeyChineseChessView.cellSize * scaleY, 6f, dotPen);
			}
		}
	}

	/**
	 * Declared native and resolved from the library loaded in the static block.
	 */
	public native void goAI(int[][] board, int maxDepth, int[] move, boolean isHandicap);

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// While playerCanMove is false, for example during the finish delay after a win, every
		// touch is ignored.
		if (GameState.playerCanMove)
		{
			float x = event.getX();
			float y = event.getY();

			// Accepts only touches inside the outer grid points widened by half a piece on each
			// side.
			if (x >= KeyChineseChessView.boardOffsetX * scaleX - pieceHalfWidth && x <= KeyChineseChessView.boardOffsetX * scaleX + 8 * cellSize * scaleX + pieceHalfWidth && y >= KeyChineseChessView.boardOffsetY * scaleY - pieceHalfHeight && y <= KeyChineseChessView.boardOffsetY * scaleY + 9 * cellSize * scaleY + pieceHalfHeight)
			{
				// Adding half a piece before integer division rounds to the nearest column: with
				// scaleX 2, an offset of 45, a margin of 30 and a cell of 79 px, a tap at x = 130
				// gives (130 - 45 + 30) / 79 = 1.
				int x_num = (int) (x - KeyChineseChessView.boardOffsetX * scaleX + pieceHalfWidth) / (int) (cellSize * scaleX);
				int y_num = (int) (y - KeyChineseChessView.boardOffsetY * scaleY + pieceHalfHeight) / (int) (cellSize * scaleY);
				if (isPieceSelected)
				{
					// A target holding 0 or a black code is tried as a move; tapping another red
					// piece falls to the reselect branch.
					if (board[y_num][x_num] <= 7)
					{
						List<Point> validPositionList = ChessRules.generateMoves(selectedRow, selectedCol);
						boolean isValid = false;
						for (int i = 0; i < validPositionList.size(); i++)
						{
							if (validPositionList.get(i).x == y_num && validPositionList.get(i).y == x_num)
							{
								isValid = true;
								break;
							}
						}
						if (isValid)
						{
							// Cleared before drawMovingPiece so the animation reads the piece from
							// the still unchanged source square.
							isPieceSelected = false;

							drawMovingPiece(selectedCol, x_num, selectedRow, y_num);

							lastMove = new Move();
							lastMove.from.x = selectedRow;
							lastMove.from.y = selectedCol;
							lastMove.to.x = y_num;
							lastMove.to.y = x_num;
							// piece and captured must be read before the board is changed,
							// otherwise both would reflect the new position.
							lastMove.piece = board[selectedRow][selectedCol];
							lastMove.captured = board[y_num][x_num];
							moveHistory.push(lastMove);

							KeyChineseChessView.isBlackInCheck = true;

							// The move is written into the shared board only after it has been
							// recorded, so the history keeps the captured code.
							board[y_num][x_num] = board[selectedRow][selectedCol];
							board[selectedRow][selectedCol] = 0;

							// A snapshot is stored and the hint is avoided only when the history
							// reports the new position as a repetition.
							if (history.checkRepetition(board))
							{
								avoidHintMove = true;
								// A copy, so later moves don't change the recorded position.
								int[][] position = new int[10][];
								for (int r = 0; r < 10; r++)
									position[r] = board[r].clone();
								history.history.add(position);
							}

							if (ChessRules.isCapture(lastMove))
							{
								GameState.soundManager.play(GameState.eatSound);
							}
							else
							{
								GameState.soundManager.play(GameState.moveSound);
							}

							// A result of 1 ends the game with the win handling and 99 with the
							// allLiveButton; any other value lets play continue.
							int result = ChessRules.gameResult();
							if (result == 1)
							{
								KeyChineseChessActivity.redLiveButton.setVisibility(View.VISIBLE);
								GameState.soundManager.play(GameState.winSound);
								this.invalidate();

								// Progress is saved only if adding coins and saving both succeed;
								// beating a level at or above the stored maximum unlocks the next
								// one, so level 3 with maximum 3 stores 4.
								if (Shared.store.addCoins(GameState.level))
								{
									if (Shared.store.save())
									{
										int max_level = Shared.store.getLevel();
										if (GameState.level >= max_level)
										{
											max_level++;
											Shared.store.getWallet().setLevel(max_level);
											Shared.store.save();
										}
									}
								}
								GameState.singleGameActivity.initDegreeButtons();
								// Blocks further touches; FinishTask runs two seconds later and
								// this method returns before the AI thread is started.
								GameState.playerCanMove = false;


								scheduleFinish();
								return super.onTouchEvent(event);
							}
							else if (result == 99)
							{
								KeyChineseChessActivity.allLiveButton.setVisibility(View.VISIBLE);
								this.invalidate();
								GameState.playerCanMove = false;
								return super.onTouchEvent(event);
							}
							else
							{
								// If the move gives check, the check indicator is shown and
								// HideHintTask hides it one second later.
								if (ChessRules.givesCheck(lastMove.to.x, lastMove.to.y))
								{
									KeyChineseChessActivity.killKingButton.setVisibility(View.VISIBLE);
									GameState.soundManager.play(GameState.checkSound);
									scheduleHideHint();
								}
							}

							// The AI search runs on its own thread so the UI thread is not
							// blocked, and it works on the same static board.
							this.invalidate();

							Thread t = new Thread(new AiMoveTask(this));
							t.start();
						}
						else
						{
							// An illegal target animates the selected piece from the tapped square
							// back to its own square and keeps the selection.
							drawMovingPiece(x_num, selectedCol, y_num, selectedRow);
						}
					}
					else
					{
						// Tapping another red piece while one is selected switches the selection
						// without clearing isPieceSelected.
						selectedCol = x_num;
						selectedRow = y_num;
						GameState.soundManager.play(GameState.selectSound);
						this.invalidate();
					}
				}
				else
				{
					// The first tap must be on a red code above 7; taps on empty or black squares
					// do nothing.
					if (board[y_num][x_num] > 7 )
					{
						selectedCol = x_num;
						selectedRow = y_num;
						isPieceSelected = true;
						GameState.soundManager.play(GameState.selectSound);
						this.invalidate();
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Each call makes a new java.util.Timer, whose thread runs HideHintTask after 1000 ms.
	 */
	public final void scheduleHideHint()
	{
		Timer timer = new Timer();
		timer.schedule(new HideHintTask(this), 1000);
	}

	/**
	 * Each call makes a new Timer that runs FinishTask after 2000 ms, giving the win sound and
	 * message time before it runs.
	 */
	public final void scheduleFinish()
	{
		Timer timer = new Timer();
		timer.schedule(new FinishTask(this), 2000);
	}
}
