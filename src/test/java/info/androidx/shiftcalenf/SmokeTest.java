package info.androidx.shiftcalenf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void tapSelectsDay() {
		MainActivity activity = TestSupport.launch();
		TestSupport.tap(TestSupport.cell(activity, 1));
		assertEquals("0 Shifts", TestSupport.text(activity, R.id.txttodaysum));
	}
}
