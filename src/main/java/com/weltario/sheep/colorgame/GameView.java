/*
 * Runs a colour-matching memory game on a square grid of cards. initCards lays out gridSize ×
 * gridSize cards, shuffles them and colours them in pairs. onSizeChanged and setLevel derive the
 * cell size in pixels, and onDraw paints active cards as a solid colour or the card-back bitmap,
 * then any cards in the removingCards and matchedPairs lists on top. onTouchEvent takes taps only
 * while inputEnabled is true, which a caller must set. Each accepted tap flips, matches or rejects
 * cards and plays a sound unless muted. When no active card remains, input is switched off and
 * OnFinishListener.onFinish runs.
 */
package com.weltario.sheep.colorgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.valbefen.androidlib.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AnimationUpdateListener;
import unnamed.Card;
import unnamed.CardPair;
import unnamed.GameAnimatorListener;
import unnamed.Offset;

public class GameView extends View {

    public ArrayList<Card> cards;
    /**
     * setLevel only sets 2, 4 or 6, giving 4, 16 or 36 cards, so every card gets a partner.
     */
    public int gridSize = 4;//矩阵大小
    public int cellWidth;//每张卡片的宽度
    public int cellHeight;//每张卡片的高度
    public int viewWidth;//矩阵区域视图宽度
    public int viewHeight;//矩阵区域视图高度
    /**
     * Card i of the shuffled list takes entry i / 2, so 36 cards use all 18 entries. The second
     * nine repeat the first nine, so on the 6 × 6 board each colour is on four cards, and any two
     * of those four match.
     */
    public int[] cardColors = new int[] { Color.rgb(233, 89, 20),//橙色
                                Color.BLUE, Color.CYAN, Color.DKGRAY,
                                Color.MAGENTA, Color.GREEN, Color.YELLOW,
                                Color.RED, Color.rgb(145, 44, 238),//紫色
                                Color.rgb(233, 89, 20),//橙色
                                Color.BLUE, Color.CYAN, Color.DKGRAY,
                                Color.MAGENTA, Color.GREEN, Color.YELLOW,
                                Color.RED, Color.rgb(145, 44, 238)//紫色
    };
    /**
     * The first card of an open attempt, already face up; it is null between attempts.
     */
    public Card selectedCard;
    /**
     * Only setLevel and the finish check below write this field, and both set it to false, so taps
     * are ignored until a caller sets it to true.
     */
    public boolean inputEnabled;//是否可以输入
    public OnFinishListener onFinishListener;
    //选中卡片，翻转使用的音效
    public SoundPool soundPool;
    public int selectSoundId;
    //匹配到一对卡片使用的音效
    public int matchSoundId;
    //匹配到一对卡片失败使用的音效
    public int failSoundId;
    /** * 点击后，将要被移除的卡片（开启属性动画） */
    public final ArrayList<Card> removingCards = new ArrayList<>();
    /** * 匹配到一对卡片后，需要展示的卡片对，此时需要开启属性动画 */
    public final ArrayList<CardPair> matchedPairs = new ArrayList<>();
    public boolean muted = false;

    /**
     * The card-back image, scaled into each face-down card's rectangle in onDraw.
     */
    public final Bitmap cardBackBitmap;

    public GameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        cardBackBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.card_bg)).getBitmap();
        initCards();
        // At most three sounds can play at once; the ids loaded below are passed to play in
        // onTouchEvent.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        selectSoundId = soundPool.load(context, R.raw.n1, 1);
        matchSoundId = soundPool.load(context, R.raw.n2, 1);
        failSoundId = soundPool.load(context, R.raw.n3, 1);
    }

    /**
     * Offsets are assigned in row-major order before the shuffle. The shuffle mixes the list order
     * that decides colours, so equal colours land on random cells. For example, a 4 × 4 grid gives
     * 16 cards, and colour entries 0 to 7 each go to two of them.
     */
    public final void initCards() {
        cards = new ArrayList<>();
        Card card;
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                card = new Card();
                Offset offset = new Offset();
                offset.offsetX = i;
                offset.offsetY = j;
                card.offset = offset;
                cards.add(card);
            }
        }
        Collections.shuffle(cards);//洗牌
        for (int i = 0, size = cards.size(); i < size; i++) {
            cards.get(i).color = cardColors[i / 2];
        }
    }

    /**
     * Keeps the card in removingCards, which onDraw paints in its colour, for the 200 ms of a
     * no-op animator, then drops it and redraws.
     */
    public final void animateCardOut(final Card card) {
        removingCards.add(card);
        ValueAnimator animator = ValueAnimator.ofInt(1, 1);
        animator.setDuration(200);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removingCards.remove(card);
                invalidate();
            }
        });
        invalidate();
    }

    //所有的卡片都显示正面
    public final void showAllCards() {
        // Setting active back to true also returns matched cards to the board.
        for (int i = 0, size = cards.size(); i < size; i++) {
            cards.get(i).faceUp = true;
            cards.get(i).active = true;
        }
        invalidate();
    }

    //所有的卡片都显示背面
    public final void hideAllCards() {
        // setLevel calls this after initCards, so each new round starts with every card face down
        // and playable.
        for (int i = 0, size = cards.size(); i < size; i++) {
            cards.get(i).faceUp = false;
            cards.get(i).active = true;
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制列表中保存的所有卡片对象，判断它们的faceUp属性，选择画纯色还是正背面图片
        for (Card card : cards) {
            Paint paint = new Paint();
            paint.setColor(card.color);
            // Matched cards are inactive and are not drawn here at all.
            if (!card.active) continue;
            if (card.faceUp) {// 绘制纯色的正面
                // left和top是卡片矩形的左上角坐标系坐标
                int left = card.offset.offsetX * cellWidth + 3;
                int top = card.offset.offsetY * cellHeight + 3;
                // right和bottom是卡片矩形的右下角坐标系坐标
                int right = (card.offset.offsetX + 1) * cellWidth - 3;
                int bottom = (card.offset.offsetY + 1) * cellHeight - 3;
                // With cellWidth 250 and offsetX 1, the rectangle runs from x 253 to 497, leaving
                // a 3 px gap on each side between neighbouring cards.
                canvas.drawRect(left, top, right, bottom, paint);
            } else {// 绘制背面卡片图案
                Rect rect = new Rect(card.offset.offsetX * cellWidth + 3, card.offset.offsetY * cellHeight + 3,
                        (card.offset.offsetX + 1) * cellWidth - 3, (card.offset.offsetY + 1) * cellHeight - 3);
                // A null source rect scales the whole bitmap into the card rectangle.
                canvas.drawBitmap(cardBackBitmap, null, rect, null);
            }
        }// 绘制匹配失败、正在移除的卡片
        // Drawn after the grid, so a mismatched pair, which is already turned face down, still
        // shows its colours on top until animateCardOut removes them.
        for (int i = 0, size = removingCards.size(); i < size; i++) {
            Card card = removingCards.get(i);
            Paint paint = new Paint();
            paint.setColor(card.color);
            // left和top是卡片矩形的左上角坐标系坐标
            int left = card.offset.offsetX * cellWidth + 3;
            int top = card.offset.offsetY * cellHeight + 3;
            // right和bottom是卡片矩形的右下角坐标系坐标
            int right = (card.offset.offsetX + 1) * cellWidth - 3;
            int bottom = (card.offset.offsetY + 1) * cellHeight - 3;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // 绘制匹配到的卡片对
        for (int i = 0, size = matchedPairs.size(); i < size; i++) {
            Paint paint = new Paint();
            CardPair pair = matchedPairs.get(i);
            // Both rectangles take the first card's colour, which equals the second's because only
            // same-coloured cards are paired.
            paint.setColor(pair.firstCard.color);
            canvas.drawRect(pair.firstCard.offset.offsetX, pair.firstCard.offset.offsetY,
                    pair.firstCard.offset.offsetX + cellWidth, pair.firstCard.offset.offsetY + cellHeight, paint);
            canvas.drawRect(pair.secondCard.offset.offsetX, pair.secondCard.offset.offsetY,
                    pair.secondCard.offset.offsetX + cellWidth, pair.secondCard.offset.offsetY + cellHeight, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when the height is bounded by AT_MOST is it forced to equal the width; other modes
        // keep the size from super.onMeasure.
        if (heightMode == MeasureSpec.AT_MOST) {//高度不确定时，使用与宽度相同的高度
            setMeasuredDimension(width, width);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Integer division drops the remainder: a 1000 px view with gridSize 6 gives 166 px cells,
        // which leaves 4 px unused.
        cellWidth = viewWidth / gridSize;//每张卡片的宽度
        cellHeight = viewHeight / gridSize;//每张卡片的高度
    }

    /**
     * Level 1 gives 2 × 2, level 2 gives 4 × 4 and any other value gives 6 × 6. The open attempt
     * is dropped and input is switched off.
     */
    public void setLevel(int level) {
        if (level == 1) {
            gridSize = 2;
        } else if (level == 2) {
            gridSize = 4;
        } else {
            gridSize = 6;
        }
        selectedCard = null;
        inputEnabled = false;
        // onSizeChanged does not run when only the grid changes, so the cell size is recomputed
        // here from the last view size.
        cellWidth = viewWidth / gridSize;//每张卡片的宽度
        cellHeight = viewHeight / gridSize;//每张卡片的高度
        initCards();
        hideAllCards();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every touch event that reaches the view while input is on goes through this block.
        if (inputEnabled) {
            int downX = (int) event.getX();
            int downY = (int) event.getY();
            //选择点击到的卡片
            int indexX = downX / cellWidth;
            int indexY = downY / cellHeight;
            // When no cell matches the touch, for example below the last row of a view taller than
            // wide, this new Card's active flag decides whether the tap is ignored.
            Card selected = new Card();
            for (int i = 0, size = cards.size(); i < size; i++) {
                if (indexX == cards.get(i).offset.offsetX //
                        && indexY == cards.get(i).offset.offsetY) {
                    selected = cards.get(i);
                    break;
                }
            }
            // Inactive cards, meaning already matched ones, ignore taps.
            if (selected.active) {
                if (selectedCard != null) {
                    //是否点击到同一个卡片
                    boolean isSameCard = (selectedCard.offset.offsetX == selected.offset.offsetX //
                            && selectedCard.offset.offsetY == selected.offset.offsetY);
                    // Touching the open card again does nothing and keeps it selected.
                    if (isSameCard) {
                        //点击到同一个卡片，保持选中状态，不做处理
                        return super.onTouchEvent(event);
                    }
                    // Matching compares colours only, not which pair a card was coloured as.
                    boolean isSameColor = (selectedCard.color == selected.color);
                    if (isSameColor) {
                        selectedCard.active = false;//匹配后的卡做隐藏处理
                        selected.active = false;
                        if (!muted) {
                            soundPool.play(matchSoundId, 1, 1, 0, 0, 1);
                        }
                        // The pair is kept in matchedPairs for onDraw while a 300 ms animator runs
                        // its update and end listeners.
                        CardPair pair = new CardPair(selectedCard, selected, cellWidth, cellHeight);
                        matchedPairs.add(pair);
                        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
                        animator.setDuration(300);
                        animator.start();
                        animator.addUpdateListener(new AnimationUpdateListener(this,pair));
                        animator.addListener(new GameAnimatorListener(this,pair));
                        invalidate();
                    } else {
                        // Both cards go face down at once, and animateCardOut shows their colours
                        // for 200 ms more before they look hidden.
                        selectedCard.faceUp = false;
                        selected.faceUp = false;
                        if (!muted) {
                            soundPool.play(failSoundId, 1, 1, 0, 0, 1);
                        }
                        animateCardOut(selectedCard);
                        animateCardOut(selected);
                    }
                    // Match or miss, the attempt is closed so the next tap opens a new one.
                    selectedCard = null;
                } else {
                    //翻开第一张
                    selected.faceUp = true;
                    // This card becomes the first of the attempt; the next tap on another active
                    // card is compared with it.
                    selectedCard = selected;
                    if (!muted) {
                        soundPool.play(selectSoundId, 1, 1, 0, 0, 1);
                    }
                }
                // The scan runs after every accepted tap; only a board with no active card left
                // counts as finished.
                boolean gameFinish = true;
                for (int i = 0, size = cards.size(); i < size; i++) {
                    if (cards.get(i).active) {
                        gameFinish = false;
                        break;
                    }
                }
                if (gameFinish) {
                    inputEnabled = false;
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                }
                invalidate();
            }
        }
        // The result of View.onTouchEvent is returned whether or not the tap was handled above.
        return super.onTouchEvent(event);
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }


    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
