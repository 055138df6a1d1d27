/*
 * Puts the prayer name carried by the starting intent into the single label of its layout.
 */
package syratix.com.ranatechnology.ww.Alarm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import syratix.com.ranatechnology.ww.tawfiiqislamiccenter.R;

/**
 * The prayer alarm that AlarmService opens: shows "<name> prayer time" for the extra "name".
 */
public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        TextView name = (TextView) findViewById(R.id.name);
        // With no "name" extra, getStringExtra gives null and string concatenation turns it into
        // "null prayer time".
        name.setText(getIntent().getStringExtra("name") + " prayer time");
    }
}
