/*
 * Builds a vertical form in code: a heading, a five-star bar preset from the "stars" extra, a
 * message box and a Send button. send() puts the whole-star count into the subject and the message
 * into the body of a mailto intent. It then opens Android's chooser and closes the form.
 */
package com.ralrozo.swipedcandygeo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The form that a rating of 1 to 3 stars opens (extra "stars"): the stars and a message, sent by
 * Android's email intent.
 */
public class SendEmailActivity extends Activity {

	/**
	 * Kept as fields so send() can read the current rating and text.
	 */
	RatingBar stars;
	EditText message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("Tell us how we can make the game better");
		stars = new RatingBar(this);
		stars.setNumStars(5);
		// Whole stars only, so the int cast in send() drops nothing.
		stars.setStepSize(1);
		// The extra arrives as a string. Integer.parseInt throws NumberFormatException if it is
		// absent or not a number.
		stars.setRating(Integer.parseInt(getIntent().getStringExtra("stars")));
		message = new EditText(this);
		message.setHint("Your message");
		Button send = new Button(this);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		root.addView(title);
		// Wrap width makes RatingBar show exactly numStars stars, where a stretched width could
		// show more.
		root.addView(stars, wrap);
		root.addView(message);
		root.addView(send);
		setContentView(root);
	}

	void send() {
		// ACTION_SENDTO with a bare "mailto:" URI offers only apps that handle mail, and gives no
		// recipient.
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		// For example, a rating of 2.0 gives the subject "Swiped Candy Geo: 2 stars".
		email.putExtra(Intent.EXTRA_SUBJECT, "Swiped Candy Geo: " + (int) stars.getRating() + " stars");
		email.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
		startActivity(Intent.createChooser(email, "Send email"));
		// Closed right after the chooser starts, so returning from the mail app lands back in the
		// game rather than on this form.
		finish();
	}
}
