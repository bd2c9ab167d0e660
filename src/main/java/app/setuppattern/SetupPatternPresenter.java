/*
 * Checks and confirms a drawn pattern in two passes. A first pattern of at least four dots is
 * stored and the view is asked to draw again. A second pattern equal to it is reported as matched,
 * and any other is reported as not matched. Patterns arrive as JSON lists of PatternDot, and the
 * state and stored pattern survive recreation through a Bundle.
 */
package app.setuppattern;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.fendaria.emailtotal.ui.base.BasePresenter;

import com.google.gson.reflect.TypeToken;
import app.marker.PatternDot;
import lock.LockManager;

import java.util.List;

public class SetupPatternPresenter extends BasePresenter<SetupPatternView>
{

    // 1: first drawing, 2: confirming the drawn pattern
    int state = 1;
    private String typedPattern = "";
    private Context context;

    public SetupPatternPresenter(Context context, Bundle bundle)
    {
        this.context = context;
        if(bundle != null){
            state = bundle.getInt("state", 1);
            typedPattern = bundle.getString("typed_password", "");
        }
    }

    private boolean isLongEnough(String pattern){
        Gson gson = new Gson();
        // A pattern with fewer than four dots is rejected before any state change, so a three-dot
        // drawing leaves the state as it was.
        List<PatternDot> listDots =gson.fromJson(pattern, new TypeToken<List<PatternDot>>(){}.getType());
        return listDots.size() >= 4;
    }

    private boolean matchesTyped(String pattern){
        // Raw strings are compared, so two patterns match only when their JSON text is identical.
        return typedPattern.equals(pattern);
    }

    public void handlePattern(String pattern){
        if(!isLongEnough(pattern)){
            getView().showNotAcceptable();
            return;
        }
        if(state == 1){
            typedPattern = pattern;
            getView().showDrawAgain();
            // State stays 2 after a mismatch, so each later attempt is checked against the same
            // first pattern.
            state = 2;
        }
        else if(state == 2){
            if(matchesTyped(pattern)){
                getView().onPatternMatched(pattern);
            }
            else{
                getView().showNotMatched();
            }
        }
    }

    public void savePattern(String typedPattern){
        LockManager lockManager = new LockManager(context);
        lockManager.setType(0);
        lockManager.setPassword(typedPattern);
    }

    public void saveState(Bundle outState){
        outState.putString("typed_password", typedPattern);
        outState.putInt("state", state);
    }
}
