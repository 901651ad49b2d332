/*
 * Runs one ad load through a fixed sequence of numbered states kept in an AdStateMachine, leaving
 * subclasses to do the real work in doLoadData, onResourceReady and doDestroy. A caller starts
 * with loadData, the subclass reports the data outcome through a notifyLoad method, loadResource
 * then moves to resource loading, and notifyResourceSuccess or notifyResourceFail ends it. Every
 * notify method fires the listener only when the machine lands on the target state, so late or
 * repeated callbacks are dropped. destroy moves to the stopped state, which the transition table
 * allows from every other state.
 */
package com.ixtavio.mobad.model.tracking;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.state.AdStateMachine;

import java.util.concurrent.Callable;

public abstract class AdLoader implements IAspect {
    public LoadListener listener;
    private AdStateMachine stateMachine;

    /**
     * The transition table lets state 2 be entered only from 1, 5 only from 3, and 8 from every
     * state, so after 4, 6 or 7 the only move left is to stop.
     */
    public AdLoader(LoadListener listener){
        this.listener = listener;
        // states: 1 idle, 2 loading data, 3 data loaded, 4 data failed,
        // 5 loading resource, 6 resource loaded, 7 resource failed, 8 stopped
        stateMachine = new AdStateMachine.Builder(1)
                .setTag("ALoader")
                .addTransition(1, 2, 8)
                .addTransition(2, 3, 4, 8)
                .addTransition(3, 5, 8)
                .addTransition(4, 8)
                .addTransition(5, 6, 7, 8)
                .addTransition(6, 8)
                .addTransition(7, 8)
                .build();
    }

    public abstract void doLoadData();

    public abstract void onResourceReady();

    public abstract void doDestroy();

    /**
     * Moves only from 2 to 3; a return of 3 means the move took effect, so the listener runs and
     * true is returned. State 8 means the loader was destroyed and is skipped quietly, while any
     * other state is logged.
     */
    public boolean notifyLoadSucceeded(AdData adData){
        int state = stateMachine.changeStateFrom(2, 3);
        if(state == 3){
            if(listener != null){
                listener.onLoadSuccess(adData);
            }
            return true;
        }

        if(state != 8) {
            LogUtil.info("ALoader", "onLoadSucc()", "error state=", state, "=", 3);
        }
        return false;
    }

    /**
     * Same outcome as notifyLoadSucceeded, but the callable is handed to the state machine with
     * the move to 3 and no source state is named, so the table decides whether the move is
     * allowed.
     */
    public boolean notifyLoadSuccess(Callable<Boolean> callable,AdData ad) {
        int state = stateMachine.changeStateWithAction(3, callable);
        if(state == 3){
            if(listener != null){
                listener.onLoadSuccess(ad);
            }
            return true;
        }
        if(state != 8) {
            LogUtil.info("ALoader", "onLoadSucc()", "error state=", state, "=", 3);
        }
        return false;
    }

    /**
     * Accepted only while loading data (2 to 4); the listener then gets the failure once and true
     * is returned.
     */
    public boolean notifyLoadFail(AdData adData){
        int state = stateMachine.changeState(4);
        if(state == 4){
            if(listener != null){
                listener.onLoadFail(adData);
            }
            return true;
        }
        if(state != 8) {
            LogUtil.info("ALoader", "onLoadFail()", "error state=", state, "=", 4);
        }
        return false;
    }

    /**
     * Has effect only after loadResource reached 5, since 6 is reachable from nowhere else.
     */
    public void notifyResourceSuccess(AdData adData){
        int state = stateMachine.changeState(6);
        if(state == 6){
            if(listener != null){
                listener.onLoadResourceSuccess(adData);
            }
        }else if(state != 8){
            LogUtil.info("ALoader", "onLoadResourceSucc()", "error state=", state, "=", 6);
        }
    }

    /**
     * Like notifyResourceSuccess, this needs state 5; in 8 it is silent and any other state is
     * logged.
     */
    public void notifyResourceFail(AdData adData){
        int state = stateMachine.changeState(7);
        if(state == 7){
            if(listener != null){
                listener.onLoadResourceFail(adData);
            }
        }else if(state != 8){
            LogUtil.info("ALoader", "onLoadResourceFail()", "error state=", state, "=", 7);
        }
    }

    @Override
    public void loadData(){
        // doLoadData is passed as the action for the move to 2 rather than called afterwards, so
        // the state change and its call are handled together by the state machine.
        int state = stateMachine.changeStateWithAction(2, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                doLoadData();
                return true;
            }
        });
        if(state != 2){
            LogUtil.debug("ALoader", "loadData()", "error state=", state, "=", 2);
        }
    }

    @Override
    public void loadResource(){
        // onResourceReady is called only when the state becomes 5, which per the table needs the
        // data to have loaded first (state 3).
        int state = stateMachine.changeState(5);
        if(5 == state){
            onResourceReady();
        }else{
            LogUtil.debug("ALoader", "loadResource()", "error state=", state, "=", 5);
        }
    }


    /**
     * doDestroy goes in as the action for the move to 8; later notify calls then see state 8 and
     * return without logging.
     */
    public void destroy() {
        stateMachine.changeStateWithAction(8, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                doDestroy();
                return true;
            }
        });
    }

    public int getState(){
        return stateMachine.getState();
    }
}
