package com.lorrera.sportsapp.activity.sportitem.baksetball;

import android.os.Bundle;
import android.view.View;

import com.lorrera.sportsapp.R;

/**
 * Test copy of the ball screen: the same camera, detection and counting on the same layout, but
 * without the demo-video button. Nothing opens it.
 */
public class TestBallActivity extends BasketBallActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its binding leaves the demo-video button out, so it is looked up here and hidden.
        actiondemonstration = findViewById(R.id.action_demonstration);
        if (actiondemonstration != null) {
            actiondemonstration.setVisibility(View.GONE);
        }
    }
}
