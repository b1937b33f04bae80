/*
 * The game's AI: KeyChineseChessView.goAI.
 *
 * The board has 10 rows by 9 columns. 0 is empty, 1-7 are black (king, rook, horse, cannon,
 * advisor, elephant, pawn), on rows 0-3 at the start and moving toward row 9; 8-14 are red in the
 * same order, moving toward row 0. The search plays black with alpha-beta to maxDepth plies under
 * the full rules for both sides. Taking the king wins; a move that leaves the two kings facing on
 * an open file lets the other king take it, so such a move loses.
 */
#include <jni.h>

#define ROWS 10
#define COLS 9
#define BLACK 0
#define RED 1
#define WIN 100000
#define MAX_MOVES 128

typedef struct {
	signed char fr, fc, tr, tc;
	int order;
} Move;

static const int VALUE[8] = { 0, 0, 600, 270, 285, 120, 120, 30 };

static int side_of(int p)
{
	return p == 0 ? -1 : (p <= 7 ? BLACK : RED);
}

static int kind_of(int p)
{
	return p > 7 ? p - 7 : p;
}

static int on_board(int r, int c)
{
	return r >= 0 && r < ROWS && c >= 0 && c < COLS;
}

static int in_palace(int side, int r, int c)
{
	if (c < 3 || c > 5)
		return 0;
	return side == BLACK ? r >= 0 && r <= 2 : r >= 7 && r < ROWS;
}

static int own_half(int side, int r)
{
	return side == BLACK ? r <= 4 : r >= 5;
}

static void add(int b[ROWS][COLS], int side, Move *list, int *n, int fr, int fc, int tr, int tc)
{
	int target = b[tr][tc];
	Move *m;
	if (target != 0 && side_of(target) == side)
		return;
	m = &list[(*n)++];
	m->fr = fr;
	m->fc = fc;
	m->tr = tr;
	m->tc = tc;
	/* Captures first, the most valuable victim by the least valuable piece. */
	m->order = target == 0 ? 0 : (kind_of(target) == 1 ? 1000000 : VALUE[kind_of(target)] * 16 - VALUE[kind_of(b[fr][fc])] / 16);
}

static void slide(int b[ROWS][COLS], int side, Move *list, int *n, int r, int c, int cannon)
{
	static const int DR[4] = { 1, -1, 0, 0 }, DC[4] = { 0, 0, 1, -1 };
	int d;
	for (d = 0; d < 4; d++) {
		int tr = r + DR[d], tc = c + DC[d];
		while (on_board(tr, tc) && b[tr][tc] == 0) {
			add(b, side, list, n, r, c, tr, tc);
			tr += DR[d];
			tc += DC[d];
		}
		if (!on_board(tr, tc))
			continue;
		if (!cannon) {
			add(b, side, list, n, r, c, tr, tc);
			continue;
		}
		/* The cannon takes the first piece behind exactly one screen. */
		tr += DR[d];
		tc += DC[d];
		while (on_board(tr, tc) && b[tr][tc] == 0) {
			tr += DR[d];
			tc += DC[d];
		}
		if (on_board(tr, tc))
			add(b, side, list, n, r, c, tr, tc);
	}
}

static int generate(int b[ROWS][COLS], int side, Move *list)
{
	static const int ORTH[4][2] = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	static const int DIAG[4][2] = { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };
	static const int HORSE[8][4] = { { -2, -1, -1, 0 }, { -2, 1, -1, 0 }, { 2, -1, 1, 0 }, { 2, 1, 1, 0 },
		{ -1, -2, 0, -1 }, { 1, -2, 0, -1 }, { -1, 2, 0, 1 }, { 1, 2, 0, 1 } };
	int n = 0, r, c, i;
	for (r = 0; r < ROWS; r++)
		for (c = 0; c < COLS; c++) {
			int p = b[r][c];
			if (p == 0 || side_of(p) != side)
				continue;
			switch (kind_of(p)) {
			case 1: /* king */
				for (i = 0; i < 4; i++) {
					int tr = r + ORTH[i][0], tc = c + ORTH[i][1];
					if (in_palace(side, tr, tc))
						add(b, side, list, &n, r, c, tr, tc);
				}
				/* Facing kings: the king on the open file can be taken. */
				{
					int dr = side == BLACK ? 1 : -1, tr = r + dr;
					while (on_board(tr, c) && b[tr][c] == 0)
						tr += dr;
					if (on_board(tr, c) && b[tr][c] != 0 && kind_of(b[tr][c]) == 1 && side_of(b[tr][c]) != side)
						add(b, side, list, &n, r, c, tr, c);
				}
				break;
			case 2: /* rook */
				slide(b, side, list, &n, r, c, 0);
				break;
			case 3: /* horse, blocked at its leg */
				for (i = 0; i < 8; i++) {
					int tr = r + HORSE[i][0], tc = c + HORSE[i][1];
					if (on_board(tr, tc) && b[r + HORSE[i][2]][c + HORSE[i][3]] == 0)
						add(b, side, list, &n, r, c, tr, tc);
				}
				break;
			case 4: /* cannon */
				slide(b, side, list, &n, r, c, 1);
				break;
			case 5: /* advisor */
				for (i = 0; i < 4; i++) {
					int tr = r + DIAG[i][0], tc = c + DIAG[i][1];
					if (in_palace(side, tr, tc))
						add(b, side, list, &n, r, c, tr, tc);
				}
				break;
			case 6: /* elephant, blocked at its eye, never across the river */
				for (i = 0; i < 4; i++) {
					int tr = r + 2 * DIAG[i][0], tc = c + 2 * DIAG[i][1];
					if (on_board(tr, tc) && own_half(side, tr) && b[r + DIAG[i][0]][c + DIAG[i][1]] == 0)
						add(b, side, list, &n, r, c, tr, tc);
				}
				break;
			case 7: /* pawn, sideways only across the river */
				{
					int tr = r + (side == BLACK ? 1 : -1);
					if (on_board(tr, c))
						add(b, side, list, &n, r, c, tr, c);
					if (!own_half(side, r)) {
						if (c > 0)
							add(b, side, list, &n, r, c, r, c - 1);
						if (c < COLS - 1)
							add(b, side, list, &n, r, c, r, c + 1);
					}
				}
				break;
			}
		}
	return n;
}

static void sort_moves(Move *list, int n)
{
	int i, j;
	for (i = 1; i < n; i++) {
		Move m = list[i];
		for (j = i; j > 0 && list[j - 1].order < m.order; j--)
			list[j] = list[j - 1];
		list[j] = m;
	}
}

/* Material, with a bonus for a pawn across the river; from the side to move. */
static int evaluate(int b[ROWS][COLS], int side)
{
	int r, c, score = 0;
	for (r = 0; r < ROWS; r++)
		for (c = 0; c < COLS; c++) {
			int p = b[r][c], v;
			if (p == 0)
				continue;
			v = VALUE[kind_of(p)];
			if (kind_of(p) == 7 && !own_half(side_of(p), r))
				v += 40;
			score += side_of(p) == side ? v : -v;
		}
	return score;
}

static int takes_king(int b[ROWS][COLS], Move *m)
{
	return b[m->tr][m->tc] != 0 && kind_of(b[m->tr][m->tc]) == 1;
}

static int search(int b[ROWS][COLS], int side, int depth, int ply, int alpha, int beta)
{
	Move list[MAX_MOVES];
	int n = generate(b, side, list), i;
	for (i = 0; i < n; i++)
		if (takes_king(b, &list[i]))
			return WIN - ply;
	if (depth <= 0)
		return evaluate(b, side);
	if (n == 0)
		return -WIN + ply;
	sort_moves(list, n);
	for (i = 0; i < n; i++) {
		Move *m = &list[i];
		int moved = b[m->fr][m->fc], taken = b[m->tr][m->tc], score;
		b[m->tr][m->tc] = moved;
		b[m->fr][m->fc] = 0;
		score = -search(b, 1 - side, depth - 1, ply + 1, -beta, -alpha);
		b[m->fr][m->fc] = moved;
		b[m->tr][m->tc] = taken;
		if (score > alpha) {
			alpha = score;
			if (alpha >= beta)
				break;
		}
	}
	return alpha;
}

/*
 * Chooses black's move, plays it on the Java board and writes it into move as from column, from
 * row, to column, to row. With isHandicap, move holds from row, from column, to row, to column of
 * a move that is not chosen while black has another.
 */
JNIEXPORT void JNICALL Java_com_fenvatra_KeyChineseChessView_goAI(JNIEnv *env, jobject self, jobjectArray board,
		jint maxDepth, jintArray move, jboolean isHandicap)
{
	int b[ROWS][COLS], r, i, n, best = -1, bestScore = -WIN - 1;
	jint hint[4], out[4];
	Move list[MAX_MOVES];
	for (r = 0; r < ROWS; r++) {
		jintArray row = (jintArray) (*env)->GetObjectArrayElement(env, board, r);
		jint cells[COLS];
		(*env)->GetIntArrayRegion(env, row, 0, COLS, cells);
		for (i = 0; i < COLS; i++)
			b[r][i] = cells[i];
		(*env)->DeleteLocalRef(env, row);
	}
	(*env)->GetIntArrayRegion(env, move, 0, 4, hint);
	n = generate(b, BLACK, list);
	sort_moves(list, n);
	for (i = 0; i < n; i++) {
		Move *m = &list[i];
		int moved, taken, score;
		if (isHandicap && n > 1 && m->fr == hint[0] && m->fc == hint[1] && m->tr == hint[2] && m->tc == hint[3])
			continue;
		if (takes_king(b, m)) {
			best = i;
			break;
		}
		moved = b[m->fr][m->fc];
		taken = b[m->tr][m->tc];
		b[m->tr][m->tc] = moved;
		b[m->fr][m->fc] = 0;
		score = -search(b, RED, maxDepth - 1, 1, -WIN - 1, bestScore < -WIN ? WIN + 1 : -bestScore);
		b[m->fr][m->fc] = moved;
		b[m->tr][m->tc] = taken;
		if (score > bestScore) {
			bestScore = score;
			best = i;
		}
	}
	if (best < 0)
		return;
	{
		Move *m = &list[best];
		jintArray from = (jintArray) (*env)->GetObjectArrayElement(env, board, m->fr);
		jintArray to = (jintArray) (*env)->GetObjectArrayElement(env, board, m->tr);
		jint piece = b[m->fr][m->fc], empty = 0;
		(*env)->SetIntArrayRegion(env, to, m->tc, 1, &piece);
		(*env)->SetIntArrayRegion(env, from, m->fc, 1, &empty);
		out[0] = m->fc;
		out[1] = m->fr;
		out[2] = m->tc;
		out[3] = m->tr;
		(*env)->SetIntArrayRegion(env, move, 0, 4, out);
	}
}
