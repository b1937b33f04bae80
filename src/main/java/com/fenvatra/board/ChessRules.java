/*
 * Applies Chinese-chess rules to the shared static 10x9 grid KeyChineseChessView.board, indexed
 * board[row][column]. In that grid 0 is an empty point, codes 1–7 belong to one side and codes
 * 8–14 to the other, with codes 1 and 8 acting as each side's king. gameResult scans the grid for
 * both kings and for the pieces that can still give check, generateMoves lists destination Points
 * for one piece of the 8–14 side, and givesCheck asks whether a side's attacking pieces reach the
 * opposing king. Every method only reads the board, so the board must already hold the position to
 * examine.
 */
package com.fenvatra.board;

import com.fenvatra.KeyChineseChessView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static rule methods. All position data comes from KeyChineseChessView.board,
 * so results change whenever that shared array changes between calls.
 */
public final class ChessRules {
    //判断游戏胜负结果
    public static int gameResult(){
        // Set to 1 when a code-1 king is found anywhere on the grid; stays 0 otherwise.
        int hasJ = 0;
        // Set to 1 when a code-8 king is found anywhere on the grid.
        int hasS = 0;
        // Weighted count of the 1–7 side's codes 2, 3, 4 and 7. These are the same codes that
        // givesCheck tests as attackers for that side.
        int J = 0;
        // Weighted count of the 8–14 side's codes 9, 10, 11 and 14, which are the codes givesCheck
        // tests as attackers for that side.
        int S = 0;
        // Every path through the if chain below assigns m, so this starting value is never what
        // gets returned.
        int m = 1;
        for (int x = 0; x < 10; x++){
            for (int y = 0; y < 9; y++){
                if (KeyChineseChessView.board[x][y] == 1)   hasJ = 1;
                if (KeyChineseChessView.board[x][y] == 8)   hasS = 1;
                // The weights (2 here, 1 for code 7) do not affect the result, because only
                // whether J and S are zero is tested. For example, codes 2, 3 and 7 on the board
                // give J = 2 + 2 + 1 = 5.
                if (KeyChineseChessView.board[x][y] == 3||KeyChineseChessView.board[x][y] == 4||KeyChineseChessView.board[x][y] == 2) J = J + 2;
                if (KeyChineseChessView.board[x][y] == 7) J = J + 1;
                if (KeyChineseChessView.board[x][y] == 10||KeyChineseChessView.board[x][y] == 11||KeyChineseChessView.board[x][y] == 9) S = S + 2;
                if (KeyChineseChessView.board[x][y] == 14) S = S + 1;
            }
        }
        // The missing code-1 king is tested first. If both kings are gone the result is 1, not -1.
        if (hasJ == 0){
            m = 1;
        }
        else if (hasS == 0){
            m = -1;
        }
        else if ((hasS == 1)&&(J!=0||S!=0)){
            m = 0;
        }
        else if ((hasS == 1)&&(J==0&&S==0)){
            m = 99;
        }
        return m;
    }
    //移动规则设定
    public static List generateMoves(int x0,int y0){
        //存储每次着法的容器
        List moves = new ArrayList();
        // The switch handles codes 8–14 only. Codes 1–7 and an empty point fall to default, which
        // returns an empty list. A destination is accepted when its value is 7 or less, meaning it
        // is empty or holds a 1–7 piece to capture.
        switch (KeyChineseChessView.board[x0][y0]){
        //司令移动规则
        case 8:{
            // A left step is allowed only from columns 4 and 5, which keeps this piece inside
            // columns 3–5.
            if ((y0>3)&&(y0<=5)){
                if (KeyChineseChessView.board[x0][y0-1]<=7){
                    Point point = new Point();
                    point.x = x0;
                    point.y = y0 - 1;
                    moves.add(point);
                }
            }
            if ((y0<5)&&(y0>=3)){
                if (KeyChineseChessView.board[x0][y0+1]<=7){
                    Point point = new Point();
                    point.x = x0;
                    point.y = y0 + 1;
                    moves.add(point);
                }
            }
            // Upward steps are allowed only from rows 8 and 9 and downward steps only from rows 7
            // and 8. Together with the column limits this confines the piece to the 3x3 area of
            // rows 7–9 and columns 3–5.
            if ((x0>7)&&(x0<=9)){
                if (KeyChineseChessView.board[x0-1][y0]<=7){
                    Point point = new Point();
                    point.x = x0 - 1;
                    point.y = y0;
                    moves.add(point);
                }
            }
            if ((x0>=7)&&(x0<9)){
                if (KeyChineseChessView.board[x0+1][y0]<=7){
                    Point point = new Point();
                    point.x = x0 + 1;
                    point.y = y0;
                    moves.add(point);
                }
            }
            int m = 0;
            int a;
            //国王的飞将走法
            for (a = x0-1;a>=0;a--){
                if ((KeyChineseChessView.board[a][y0]==0)||(KeyChineseChessView.board[a][y0]==1)){
                    if (KeyChineseChessView.board[a][y0]==1){
                        m = 1;
                        break;
                    }
                }
                else {
                    m = 0;
                    break;
                }
            }
            // If the scan runs off row 0 over empty points only, m keeps its starting 0 and
            // nothing is added. Because of that, the value of a after the loop is used only when m
            // is 1.
            if (m==1){
                Point point = new Point();
                point.x = a;
                point.y = y0;
                moves.add(point);
            }
        }
        break;
        //兵的移动规则
        case 14:{
            // Rows 0–4 are the far half for this piece, where it may also step sideways. Forward
            // always means decreasing row.
            if (x0<=4){
                if (y0>0){
                    if (KeyChineseChessView.board[x0][y0-1]<=7){
                        Point point = new Point();
                        point.x = x0;
                        point.y = y0 - 1;
                        moves.add(point);
                    }
                }
                // The bound y0 <= 7 keeps y0 + 1 within the last column, 8.
                if (y0<=7){
                    if (KeyChineseChessView.board[x0][y0+1]<=7){
                        Point point = new Point();
                        point.x = x0;
                        point.y = y0 + 1;
                        moves.add(point);
                    }
                }
                // On row 0 there is no forward point, so only sideways steps remain.
                if (x0>0){
                    if (KeyChineseChessView.board[x0-1][y0]<=7){
                        Point point = new Point();
                        point.x = x0 - 1;
                        point.y = y0;
                        moves.add(point);
                    }
                }
            }
            else{
                // In rows 5–9 only the forward step exists. Since x0 is at least 5 here, x0 - 1
                // never goes below 4.
                if (KeyChineseChessView.board[x0-1][y0]<=7){
                    Point point = new Point();
                    point.x = x0 - 1;
                    point.y = y0;
                    moves.add(point);
                }
            }
        }
        break;
        //士的移动规则
        case 12:{
            // From column 3 or 5 the only target is the centre point (8,4). The row of the piece
            // is not checked, only its column.
            if ((y0==3||y0==5)&&KeyChineseChessView.board[8][4]<=7){
                Point point = new Point();
                point.x = 8;
                point.y = 4;
                moves.add(point);
            }
            else if (y0==4){
                if (KeyChineseChessView.board[7][3]<=7){
                    Point point = new Point();
                    point.x = 7;
                    point.y = 3;
                    moves.add(point);
                }
                if (KeyChineseChessView.board[9][3]<=7){
                    Point point = new Point();
                    point.x = 9;
                    point.y = 3;
                    moves.add(point);
                }
                if (KeyChineseChessView.board[7][5]<=7){
                    Point point = new Point();
                    point.x = 7;
                    point.y = 5;
                    moves.add(point);
                }
                if (KeyChineseChessView.board[9][5]<=7){
                    Point point = new Point();
                    point.x = 9;
                    point.y = 5;
                    moves.add(point);
                }
            }
        }
        break;
        //相的移动规则
        case 13:{
            // Each diagonal jump of two needs the midpoint (the eye) to be empty. Upward jumps are
            // allowed only from rows 7 and above, and downward jumps only from rows 7 and below,
            // which keeps the piece in rows 5–9. For example, from (7,4) all of (5,2), (9,2),
            // (5,6) and (9,6) are candidates, while from (5,2) only (7,0) and (7,4) are.
            if ((x0>=7)&&(y0>=2)){
                if ((KeyChineseChessView.board[x0-2][y0-2]<=7)&&(KeyChineseChessView.board[x0-1][y0-1]==0)){
                    Point point = new Point();
                    point.x = x0 - 2;
                    point.y = y0 - 2;
                    moves.add(point);
                }
            }
            // x0 <= 7 guarantees that x0 + 2 stays within row 9.
            if ((x0<=7)&&(y0>=2)){
                if ((KeyChineseChessView.board[x0+2][y0-2]<=7)&&(KeyChineseChessView.board[x0+1][y0-1]==0)){
                    Point point = new Point();
                    point.x = x0 + 2;
                    point.y = y0 - 2;
                    moves.add(point);
                }
            }
            if ((x0>=7)&&(y0<=6)){
                if ((KeyChineseChessView.board[x0-2][y0+2]<=7)&&(KeyChineseChessView.board[x0-1][y0+1]==0)){
                    Point point = new Point();
                    point.x = x0 - 2;
                    point.y = y0 + 2;
                    moves.add(point);
                }
            }
            if ((x0<=7)&&(y0<=6)){
                if ((KeyChineseChessView.board[x0+2][y0+2]<=7)&&(KeyChineseChessView.board[x0+1][y0+1]==0)){
                    Point point = new Point();
                    point.x = x0 + 2;
                    point.y = y0 + 2;
                    moves.add(point);
                }
            }
        }
        break;
        //马的移动规则
        case 10:{
            // The eight jumps share one rule: a two-row jump needs the adjacent point (x0 ± 1, y0)
            // empty, and a two-column jump needs (x0, y0 ± 1) empty. The bounds in each outer test
            // keep both the target and that blocking point on the grid. From (9,1), for example,
            // the candidates are (7,0) and (7,2), which need (8,1) empty, and (8,3), which needs
            // (9,2) empty.
            if ((x0>=2)&&(y0>0)){
                if ((KeyChineseChessView.board[x0-2][y0-1]<=7)&&(KeyChineseChessView.board[x0-1][y0]==0)){
                    Point point = new Point();
                    point.x = x0 - 2;
                    point.y = y0 - 1;
                    moves.add(point);
                }
            }
            if ((x0>0)&&(y0>=2)){
                if ((KeyChineseChessView.board[x0-1][y0-2]<=7)&&(KeyChineseChessView.board[x0][y0-1]==0)){
                    Point point = new Point();
                    point.x = x0 - 1;
                    point.y = y0 - 2;
                    moves.add(point);
                }
            }
            if ((x0>=2)&&(y0<=7)){
                if ((KeyChineseChessView.board[x0-2][y0+1]<=7)&&(KeyChineseChessView.board[x0-1][y0]==0)){
                    Point point = new Point();
                    point.x = x0 - 2;
                    point.y = y0 + 1;
                    moves.add(point);
                }
            }
            if ((x0>0)&&(y0<=6)){
                if ((KeyChineseChessView.board[x0-1][y0+2]<=7)&&(KeyChineseChessView.board[x0][y0+1]==0)){
                    Point point = new Point();
                    point.x = x0 - 1;
                    point.y = y0 + 2;
                    moves.add(point);
                }
            }
            // x0 <= 7 guards x0 + 2, and y0 <= 7 guards y0 + 1. The row +1, column +2 jump below
            // uses x0 <= 8 and y0 <= 6 instead.
            if ((x0<=7)&&(y0<=7)){
                if ((KeyChineseChessView.board[x0+2][y0+1]<=7)&&(KeyChineseChessView.board[x0+1][y0]==0)){
                    Point point = new Point();
                    point.x = x0 + 2;
                    point.y = y0 + 1;
                    moves.add(point);
                }
            }
            if ((x0<=8)&&(y0<=6)){
                if ((KeyChineseChessView.board[x0+1][y0+2]<=7)&&(KeyChineseChessView.board[x0][y0+1]==0)){
                    Point point = new Point();
                    point.x = x0 + 1;
                    point.y = y0 + 2;
                    moves.add(point);
                }
            }
            if ((x0<=7)&&(y0>0)){
                if ((KeyChineseChessView.board[x0+2][y0-1]<=7)&&(KeyChineseChessView.board[x0+1][y0]==0)){
                    Point point = new Point();
                    point.x = x0 + 2;
                    point.y = y0 - 1;
                    moves.add(point);
                }
            }
            if ((x0<=8)&&(y0>=2)){
                if ((KeyChineseChessView.board[x0+1][y0-2]<=7)&&(KeyChineseChessView.board[x0][y0-1]==0)){
                    Point point = new Point();
                    point.x = x0 + 1;
                    point.y = y0 - 2;
                    moves.add(point);
                }
            }
        }
        break;
        //车的移动规则
        case 9:{
            // Each of the four rays walks outward from the piece. It adds every empty point, adds
            // the first 1–7 piece it meets and stops there, and stops without adding when it meets
            // an 8–14 piece.
            for (int a = y0-1;a>=0;a--){
                if (KeyChineseChessView.board[x0][a]<=7){
                    Point point = new Point();
                    point.x = x0;
                    point.y = a;
                    moves.add(point);
                    // Inside this branch the value is already at most 7, so this test only
                    // separates a capture, which ends the ray, from an empty point, which lets the
                    // ray continue.
                    if ((KeyChineseChessView.board[x0][a]<=7)&&(KeyChineseChessView.board[x0][a]!=0))   break;
                }
                else break;
            }
            for (int a = y0+1;a<=8;a++){
                if (KeyChineseChessView.board[x0][a]<=7){
                    Point point = new Point();
                    point.x = x0;
                    point.y = a;
                    moves.add(point);
                    if ((KeyChineseChessView.board[x0][a]<=7)&&(KeyChineseChessView.board[x0][a]!=0))   break;
                }
                else break;
            }
            for (int a = x0-1;a>=0;a--){
                if (KeyChineseChessView.board[a][y0]<=7){
                    Point point = new Point();
                    point.x = a;
                    point.y = y0;
                    moves.add(point);
                    if ((KeyChineseChessView.board[a][y0]<=7)&&(KeyChineseChessView.board[a][y0]!=0))   break;
                }
                else break;
            }
            for (int a = x0+1;a<=9;a++){
                if (KeyChineseChessView.board[a][y0]<=7){
                    Point point = new Point();
                    point.x = a;
                    point.y = y0;
                    moves.add(point);
                    if ((KeyChineseChessView.board[a][y0]<=7)&&(KeyChineseChessView.board[a][y0]!=0))   break;
                }
                else break;
            }
        }
        break;
        //炮的走法
        case 11:{
            // m marks whether the ray has passed its first piece, the screen. Before the screen,
            // empty points are moves. After the screen, empty points are skipped, the first 1–7
            // piece is a capture, and an 8–14 piece ends the ray.
            int m = 0;
            for (int a = y0-1;a>=0;a--){
                // This branch only looks at points beyond the screen. An empty point there falls
                // through to the else below, which leaves m at 1.
                if (m==1){
                    if ((KeyChineseChessView.board[x0][a]<=7)&&(KeyChineseChessView.board[x0][a]!=0)){
                        Point point = new Point();
                        point.x = x0;
                        point.y = a;
                        moves.add(point);
                        break;
                    }
                    else if (KeyChineseChessView.board[x0][a]>7)    break;
                }
                // Still before the screen, an empty point is a plain move. Otherwise this point
                // becomes the screen, whichever side it belongs to. For example, from (7,1) going
                // left, (7,0) is added if it is empty.
                if ((m==0)&&(KeyChineseChessView.board[x0][a]==0)){
                    Point point = new Point();
                    point.x = x0;
                    point.y = a;
                    moves.add(point);
                }
                else
                    m = 1;
            }
            // m must be reset before each ray. Otherwise a screen found on one ray would carry
            // over into the next.
            m = 0;
            for (int a = y0+1;a<=8;a++){
                if (m==1){
                    if ((KeyChineseChessView.board[x0][a]<=7)&&(KeyChineseChessView.board[x0][a]!=0)){
                        Point point = new Point();
                        point.x = x0;
                        point.y = a;
                        moves.add(point);
                        break;
                    }
                    else if (KeyChineseChessView.board[x0][a]>7)    break;
                }
                if ((m==0)&&(KeyChineseChessView.board[x0][a]==0)){
                    Point point = new Point();
                    point.x = x0;
                    point.y = a;
                    moves.add(point);
                }
                else
                    m = 1;
            }
            m = 0;
            for (int a = x0-1;a>=0;a--){
                if (m==1){
                    if ((KeyChineseChessView.board[a][y0]<=7)&&(KeyChineseChessView.board[a][y0]!=0)){
                        Point point = new Point();
                        point.x = a;
                        point.y = y0;
                        moves.add(point);
                        break;
                    }
                    else if (KeyChineseChessView.board[a][y0]>7)    break;
                }
                if ((m==0)&&(KeyChineseChessView.board[a][y0]==0)){
                    Point point = new Point();
                    point.x = a;
                    point.y = y0;
                    moves.add(point);
                }
                else
                    m = 1;
            }
            m = 0;
            for (int a = x0+1;a<=9;a++){
                if (m==1){
                    if ((KeyChineseChessView.board[a][y0]<=7)&&(KeyChineseChessView.board[a][y0]!=0)){
                        Point point = new Point();
                        point.x = a;
                        point.y = y0;
                        moves.add(point);
                        break;
                    }
                    else if (KeyChineseChessView.board[a][y0]>7)    break;
                }
                if ((m==0)&&(KeyChineseChessView.board[a][y0]==0)){
                    Point point = new Point();
                    point.x = a;
                    point.y = y0;
                    moves.add(point);
                }
                else
                    m = 1;
            }
        }
        break;
        // Codes 1–7 and empty points generate nothing, so callers get an empty list rather than an
        // exception.
        default:break;
        }
        // The list holds Point objects in the order the branches above add them. It is empty when
        // no move exists.
        return moves;
    }
    /**
     * A move is a capture only when captured is nonzero, that is, when it takes a piece.
     */
    public static boolean isCapture(Move m) {
        return m.captured != 0;
    }
    //判断(x0,y0)处棋子一方是否正在将军
    public static boolean givesCheck(int x0,int y0) {
        // k is only ever set to true and never reset. The method therefore returns true as soon as
        // any one attacking piece of the chosen side reaches the opposing king.
        boolean k = false;
        int m;
        // Side selection: a piece coded above 7 makes the 8–14 side the attacker (m = 1). Anything
        // else, including an empty point, makes the 1–7 side the attacker.
        if (KeyChineseChessView.board[x0][y0]>7)
            m=1;
        else m=0;
        // Rows run 0–9 and columns 0–8, matching the board indexing used by generateMoves.
        for (int a = 0;a < 10;a++)
            for (int b = 0;b < 9;b++){
                // Only the attacking side's pieces enter the switch. Codes 8, 12 and 13 on one
                // side and codes 1, 5 and 6 on the other have no case, so they never count as
                // giving check.
                if (((m==1)&&(KeyChineseChessView.board[a][b]>7))||((m==0)&&(KeyChineseChessView.board[a][b]<=7)&&(KeyChineseChessView.board[a][b]>0)))
                    switch(KeyChineseChessView.board[a][b]){
                        // Repeats the forward and sideways steps from generateMoves for code 14,
                        // aimed at the code-1 king. Each break inside a case block leaves only the
                        // switch, not the scanning loops.
                        case 14:{
                            // In rows 0–4 the piece may hit the king to the left, to the right or
                            // forward (row - 1). The b and a bounds keep each probe on the grid.
                            if (a<=4){
                                if (b>0)
                                    if (KeyChineseChessView.board[a][b-1]==1){
                                        k=true;
                                        break;}
                                if (b<=7)
                                    if (KeyChineseChessView.board[a][b+1]==1){
                                        k=true;
                                        break;}
                                if (a>0)
                                    if (KeyChineseChessView.board[a-1][b]==1){
                                        k=true;
                                        break;}
                            }
                            else if (KeyChineseChessView.board[a-1][b]==1){
                                // In rows 5–9 only the forward point is attacked, and a is at
                                // least 5 here, so a - 1 stays in range.
                                k=true;
                                break;}
                        }
                        break;
                        // The code-10 jump pattern with the same blocking-point rule as
                        // generateMoves, aimed at the code-1 king. Branches that set k without a
                        // break just keep testing, which cannot change the true result.
                        case 10:{
                            if ((a>=2)&&(b>0)){
                                if ((KeyChineseChessView.board[a-2][b-1]==1)&&(KeyChineseChessView.board[a-1][b]==0)){
                                    k=true;
                                    break;}
                            }
                            if ((a>0)&&(b>=2)){
                                if ((KeyChineseChessView.board[a-1][b-2]==1)&&(KeyChineseChessView.board[a][b-1]==0))
                                    k=true;
                            }
                            if ((a>=2)&&(b<=7)){
                                if ((KeyChineseChessView.board[a-2][b+1]==1)&&(KeyChineseChessView.board[a-1][b]==0)){
                                    k=true;
                                    break;}
                            }
                            if ((a>0)&&(b<=6)){
                                if ((KeyChineseChessView.board[a-1][b+2]==1)&&(KeyChineseChessView.board[a][b+1]==0)){
                                    k=true;
                                    break;}
                            }
                            if ((a<=7)&&(b<=7)){
                                if ((KeyChineseChessView.board[a+2][b+1]==1)&&(KeyChineseChessView.board[a+1][b]==0)){
                                    k=true;
                                    break;}
                            }
                            if ((a<=8)&&(b<=6)){
                                if ((KeyChineseChessView.board[a+1][b+2]==1)&&(KeyChineseChessView.board[a][b+1]==0)){
                                    k=true;
                                    Point point = new Point();
                                    point.x = a+1;
                                    point.y = b + 2;
                                    break;
                                }
                            }
                            if ((a<=7)&&(b>0)){
                                if ((KeyChineseChessView.board[a+2][b-1]==1)&&(KeyChineseChessView.board[a+1][b]==0)){
                                    k=true;
                                    Point point = new Point();
                                    point.x = a+2;
                                    point.y = b - 1;
                                    break;
                                }
                            }
                            if ((a<=8)&&(b>=2)){
                                if ((KeyChineseChessView.board[a+1][b-2]==1)&&(KeyChineseChessView.board[a][b-1]==0)){
                                    k=true;
                                    break;}
                            }
                        }
                        break;
                        // A code-11 cannon attacks the king only across exactly one piece. n turns
                        // 1 at the first non-empty point; after that the code-1 king sets k, and
                        // any other piece ends that ray.
                        case 11:{
                            int n=0;
                            for (int c = b-1;c>=0;c--){
                                if (n==1){
                                    if (KeyChineseChessView.board[a][c]==1){
                                        k=true;
                                        break;}
                                    if ((KeyChineseChessView.board[a][c]!=0))
                                        break;}
                                // This runs after the n == 1 test, so the screen point itself is
                                // never treated as the target.
                                if ((n==0)&&(KeyChineseChessView.board[a][c]!=0))
                                    n=1;
                            }
                            n=0;
                            for (int c = b+1;c<=8;c++){
                                if (n==1){
                                    if (KeyChineseChessView.board[a][c]==1){
                                        k=true;
                                        break;}
                                    if ((KeyChineseChessView.board[a][c]!=0)){
                                        break;
                                    }
                                }
                                if ((n==0)&&(KeyChineseChessView.board[a][c]!=0))
                                    n=1;
                            }
                            n=0;
                            for (int c = a-1;c>=0;c--){
                                if (n==1){
                                    if (KeyChineseChessView.board[c][b]==1){
                                        k=true;
                                        break;}
                                    if ((KeyChineseChessView.board[c][b]!=0)){
                                        break;
                                    }
                                }
                                if ((n==0)&&(KeyChineseChessView.board[c][b]!=0))
                                    n=1;
                            }
                            n=0;
                            for (int c = a+1;c<=9;c++){
                                if (n==1){
                                    if (KeyChineseChessView.board[c][b]==1){
                                        k=true;
                                        break;}
                                    if ((KeyChineseChessView.board[c][b]!=0)){
                                        break;
                                    }
                                }
                                if ((n==0)&&(KeyChineseChessView.board[c][b]!=0))
                                    n=1;
                            }
                        }
                        break;
                        // Each ray stops at the first non-empty point, and k is set only if that
                        // point is the code-1 king.
                        case 9:{
                            for (int c = b-1;c>=0;c--){
                                if (KeyChineseChessView.board[a][c]==1){
                                    k=true;
                                    break;
                                }
                                else if ((KeyChineseChessView.board[a][c]!=0))
                                    break;
                            }
                            for (int c = b+1;c<=8;c++){
                                if (KeyChineseChessView.board[a][c]==1){
                                    k=true;
                                    break;
                                }
                                else if ((KeyChineseChessView.board[a][c]!=0))
                                    break;
                            }
                            for (int c = a-1;c>=0;c--){
                                if (KeyChineseChessView.board[c][b]==1){
                                    k=true;
                                    break;
                                }
                                else if ((KeyChineseChessView.board[c][b]!=0))
                                    break;
                            }
                            for (int c = a+1;c<=9;c++){
                                if (KeyChineseChessView.board[c][b]==1){
                                    k=true;
                                    break;
                                }
                                else if ((KeyChineseChessView.board[c][b]!=0))
                                    break;
                            }
                        }
                        break;
                        // Codes 2, 3, 4 and 7 are the 1–7 side's attackers, aimed at the code-8
                        // king. Code 2 uses the same straight rays as code 9.
                        case 2:{
                            for (int c = b-1;c>=0;c--){
                                if (KeyChineseChessView.board[a][c]==8){
                                    k=true;
                                    break;
                                }
                                else if((KeyChineseChessView.board[a][c]!=0))
                                    break;
                            }
                            for (int c = b+1;c<=8;c++){
                                if (KeyChineseChessView.board[a][c]==8){
                                    k=true;
                                    break;
                                }
                                else if((KeyChineseChessView.board[a][c]!=0))
                                    break;
                            }
                            for (int c = a-1;c>=0;c--){
                                if (KeyChineseChessView.board[c][b]==8){
                                    k=true;
                                    break;
                                }
                                else if((KeyChineseChessView.board[c][b]!=0))
                                    break;
                            }
                            for (int c = a+1;c<=9;c++){
                                if (KeyChineseChessView.board[c][b]==8){
                                    k=true;
                                    break;
                                }
                                else if((KeyChineseChessView.board[c][b]!=0))
                                    break;
                            }
                        }
                        break;
                        // The code-3 jump pattern with the same blocking-point rule as code 10,
                        // aimed at the code-8 king.
                        case 3:{
                            if ((a>=2)&&(b>0)){
                                if ((KeyChineseChessView.board[a-2][b-1]==8)&&(KeyChineseChessView.board[a-1][b]==0)){
                                    k=true;
                                    break;
                                }
                            }
                            if ((a>0)&&(b>=2)){
                                if ((KeyChineseChessView.board[a-1][b-2]==8)&&(KeyChineseChessView.board[a][b-1]==0))
                                    k=true;
                            }
                            if ((a>=2)&&(b<=7)){
                                if ((KeyChineseChessView.board[a-2][b+1]==8)&&(KeyChineseChessView.board[a-1][b]==0)){
                                    k=true;
                                    break;
                                }
                            }
                            if ((a>0)&&(b<=6)){
                                if ((KeyChineseChessView.board[a-1][b+2]==8)&&(KeyChineseChessView.board[a][b+1]==0)){
                                    k=true;
                                    break;
                                }
                            }
                            if ((a<=7)&&(b<=7)){
                                if ((KeyChineseChessView.board[a+2][b+1]==8)&&(KeyChineseChessView.board[a+1][b]==0)){
                                    k=true;
                                    break;
                                }
                            }
                            if ((a<=8)&&(b<=6)){
                                if ((KeyChineseChessView.board[a+1][b+2]==8)&&(KeyChineseChessView.board[a][b+1]==0)){
                                    k=true;
                                    Point point = new Point();
                                    point.x = a+1;
                                    point.y = b + 2;
                                    break;
                                }
                            }
                            if ((a<=7)&&(b>0)){
                                if ((KeyChineseChessView.board[a+2][b-1]==8)&&(KeyChineseChessView.board[a+1][b]==0)){
                                    k=true;
                                    Point point = new Point();
                                    point.x = a+2;
                                    point.y = b - 1;
                                    break;
                                }
                            }
                            if ((a<=8)&&(b>=2)){
                                if ((KeyChineseChessView.board[a+1][b-2]==8)&&(KeyChineseChessView.board[a][b-1]==0)){
                                    k=true;
                                    break;
                                }
                            }
                        }
                        break;
                        // Code 4 attacks across exactly one screen, exactly as code 11 does, but
                        // aimed at the code-8 king.
                        case 4:{
                            int n=0;
                            for (int c = b-1;c>=0;c--){
                                if (n==1){
                                    if (KeyChineseChessView.board[a][c]==8){
                                        k=true;
                                        break;
                                    }
                                    if ((KeyChineseChessView.board[a][c]!=0))
                                        break;
                                }
                                if ((n==0)&&(KeyChineseChessView.board[a][c]!=0))
                                    n=1;
                            }
                            n=0;
                            for (int c = b+1;c<=8;c++){
                                if (n==1){
                                    if (KeyChineseChessView.board[a][c]==8){
                                        k=true;
                                        break;}
                                    if ((KeyChineseChessView.board[a][c]!=0))
                                        break;
                                }
                                if ((n==0)&&(KeyChineseChessView.board[a][c]!=0))
                                    n=1;
                            }
                            n=0;
                            for (int c = a-1;c>=0;c--){
                                if (n==1){
                                    if (KeyChineseChessView.board[c][b]==8){
                                        k=true;
                                        break;
                                    }
                                    if ((KeyChineseChessView.board[c][b]!=0))
                                        break;
                                }
                                if ((n==0)&&(KeyChineseChessView.board[c][b]!=0))
                                    n=1;
                            }
                            n=0;
                            for (int c = a+1;c<=9;c++){
                                if (n==1){
                                    if (KeyChineseChessView.board[c][b]==8){
                                        k=true;
                                        break;
                                    }
                                    if ((KeyChineseChessView.board[c][b]!=0))
                                        break;
                                }
                                if ((n==0)&&(KeyChineseChessView.board[c][b]!=0))
                                    n=1;
                            }
                        }
                        break;
                        // Code 7 moves toward higher rows, the mirror of code 14. From row 5
                        // onward it attacks left, right and forward (row + 1). The a <= 8 bound
                        // stops the forward probe on row 9.
                        case 7:{
                            // The break at the end of this block leaves the switch whether or not
                            // a check was found, so the single forward test below applies only in
                            // rows 0–4.
                            if (a>=5){
                                if (b>0)
                                    if (KeyChineseChessView.board[a][b-1]==8)
                                        k=true;
                                if (b<=7)
                                    if(KeyChineseChessView.board[a][b+1]==8)
                                        k=true;
                                if (a<=8)
                                    if (KeyChineseChessView.board[a+1][b]==8)
                                        k=true;
                                break;
                            }
                            else if (KeyChineseChessView.board[a+1][b]==8){
                                // For a <= 4, a + 1 is at most 5, so the single forward probe is
                                // always on the grid.
                                k=true;
                                break;
                            }
                        }
                        break;
                    }
                // This break leaves only the column loop. The row loop keeps going, but k stays
                // true, so the result is unchanged.
                if (k) break;
            }
        // The result is true only if some attacking piece of the chosen side reaches the opposing
        // king in the current board, and false otherwise.
        return k;
    }
}
