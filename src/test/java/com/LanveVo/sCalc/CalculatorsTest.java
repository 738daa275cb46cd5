/*
 * Table-driven tests of every calculator screen. Each Calc row holds a screen's menu button,
 * activity, preference store, input fields with a worked example, and the result texts expected.
 * workOut opens the screen from a fresh menu, types the example key by key through AppDriver and,
 * where the row asks for it, presses Done. Tests on single calculators check their own rules, such
 * as trend, pivot type, empty costs and locale. The last tests loop over ALL to check the rules
 * the screens share: saving, Clear, empty input and text that does not parse.
 */
package com.LanveVo.sCalc;

import static com.LanveVo.sCalc.AppDriver.idle;
import static com.LanveVo.sCalc.AppDriver.menu;
import static com.LanveVo.sCalc.AppDriver.open;
import static com.LanveVo.sCalc.AppDriver.text;
import static com.LanveVo.sCalc.AppDriver.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5-15: each calculator's worked example typed into its screen, then the rules they share. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	/** A calculator: its menu button, screen and store, its inputs with the worked example, and its results. */
	private static final class Calc {
		final int button;
		final Class<? extends Activity> screen;
		/**
		 * store names the calculator's SharedPreferences file; firstKey is the float key of its
		 * first input, used to check saving and to force a stored zero.
		 */
		final String store, firstKey;
		final int[] inputs, results;
		final String[] example, expected;
		/**
		 * lastOnDone is true where the results are checked after the keyboard's Done on the last
		 * field. emptyClears is true where emptying the first field and pressing Calculate blanks
		 * the results, and false where the old results stay.
		 */
		final boolean lastOnDone, emptyClears;

		Calc(int button, Class<? extends Activity> screen, String store, String firstKey, int[] inputs, String[] example,
				int[] results, String[] expected, boolean lastOnDone, boolean emptyClears) {
			this.button = button;
			this.screen = screen;
			this.store = store;
			this.firstKey = firstKey;
			this.inputs = inputs;
			this.example = example;
			this.results = results;
			this.expected = expected;
			this.lastOnDone = lastOnDone;
			this.emptyClears = emptyClears;
		}
	}

	/**
	 * A varargs helper, like values below, that keeps the table rows short by returning the array
	 * Java builds from the arguments.
	 */
	private static int[] ids(int... ids) {
		return ids;
	}

	private static String[] values(String... values) {
		return values;
	}

	/**
	 * 1000 bought at 10 buys 100 units and 1000 at 20 buys 50, so the total of 2000 spread over
	 * 150 units gives 13.33.
	 */
	private static final Calc AVERAGE = new Calc(R.id.AverageCalc, AverageCalc.class, "sCalcData_Average", "OldAmount",
			ids(R.id.txtOldAmt, R.id.txtOldBuyPrice, R.id.txtNewAmt, R.id.txtNewBuyPrice), values("1000", "10", "1000", "20"),
			ids(R.id.txtTotalAmt, R.id.txtAveragePrice), values("2000.00", "13.33"), false, true);
	/**
	 * 121/100 = 1.21 over 2 periods gives a square root of 1.1, so the rate is 10%, and the profit
	 * is 121 - 100 = 21.
	 */
	private static final Calc CAGR = new Calc(R.id.CAGRCalc, CAGRCalc.class, "sCalcData_CAGR", "InvestedAmt",
			ids(R.id.txtInvestedAmt, R.id.txtReturnAmt, R.id.txtPeriod), values("100", "121", "2"),
			ids(R.id.txtCAGR, R.id.txtProfit), values("10%", "21"), false, false);
	/**
	 * 1000 × (1 + 10/100 / 1)^(1 × 2) = 1210, so the profit is 210.
	 */
	private static final Calc COMPOUND = new Calc(R.id.CompoundCalc, CompoundCalc.class, "sCalcData_Compound", "Principal",
			ids(R.id.txtPrincipal, R.id.txtInterestRate, R.id.txtCompoundedFrequency, R.id.txtYears), values("1000", "10", "1", "2"),
			ids(R.id.txtCompoundAmount, R.id.txtProfit), values("1210", "210"), false, false);
	/**
	 * 15% of 200 is 30, which gives 230 when added and 170 when taken away.
	 */
	private static final Calc PERCENTAGE = new Calc(R.id.PercentageCalc, PercentageCalc.class, "sCalcData_Percentage", "Value",
			ids(R.id.txtValue, R.id.txtPercentage), values("200", "15"),
			ids(R.id.txtValueChanged, R.id.txtIncreasedValue, R.id.txtDecreasedValue), values("30", "230", "170"), false, false);
	/**
	 * The change from 80 to 60 is 20, which is 25% of 80.
	 */
	private static final Calc PERCENTAGE_CHANGED = new Calc(R.id.PercentageChangedCalc, PercentageChangedCalc.class,
			"sCalcData_PercentageChanged", "OldValue", ids(R.id.txtOldValue, R.id.txtNewValue), values("80", "60"),
			ids(R.id.txtPercentageChanged), values("25"), false, false);
	/**
	 * The range is 110 - 100 = 10. In an up trend 110 - 2.36 = 107.64 and 110 + 16.18 = 126.18.
	 */
	private static final Calc FIB_RETRACE = new Calc(R.id.FibRetraceCalc, FibRetraceCalc.class, "sCalcData_FibRetrace", "HighPrice",
			ids(R.id.etHighPrice, R.id.etLowPrice), values("110", "100"),
			ids(R.id.tvRet23Price, R.id.tvExt161Price), values("107.6400", "126.1800"), false, true);
	/**
	 * P = (110 + 90 + 100) / 3 = 100, R1 = 2P - L = 110, S1 = 2P - H = 90, R2/S2 = P ± (H - L) =
	 * 120/80, R3 = H + 2(P - L) = 130 and S3 = L - 2(H - P) = 70.
	 */
	private static final Calc PIVOT_POINT = new Calc(R.id.PivotPointCalc, PivotPointCalc.class, "sCalcData_PivotPoint", "High",
			ids(R.id.txtHigh, R.id.txtLow, R.id.txtClose), values("110", "90", "100"),
			ids(R.id.txtPivotPoint, R.id.txtResistance1, R.id.txtSupport1, R.id.txtResistance2, R.id.txtSupport2,
					R.id.txtResistance3, R.id.txtSupport3),
			values("100.0000", "110.0000", "90.0000", "120.0000", "80.0000", "130.0000", "70.0000"), false, true);
	/**
	 * 1000 at a price of 50 is 20 shares, and selling at 55 gains 100. The cost is 0.5% of 1000 =
	 * 5, so the profit is 95, which is 9.5% of 1000.
	 */
	private static final Calc PROFIT_LOSS = new Calc(R.id.ProfitLossCalc, ProfitLossCalc.class, "sCalcData_ProfitLoss",
			"TransactionAmount", ids(R.id.txtTransactionAmt, R.id.txtBuyPrice, R.id.txtSellPrice, R.id.txtTradingCostPercentage),
			values("1000", "50", "55", "0.5"), ids(R.id.txtProfitLoss, R.id.txtTradingCost, R.id.txtProfitLossLPercentage),
			values("95.00", "5.00", "9.50"), true, true);
	/**
	 * Risking 20 over 10 shares moves the price 2 and gaining 50 moves it 5. That gives 98/105 for
	 * a long trade and 102/95 for a short one.
	 */
	private static final Calc PROFIT_STOPLOSS = new Calc(R.id.ProfitStopLossCalc, ProfitStoplossCalc.class,
			"sCalcData_ProfitStoploss", "BuySellPrice",
			ids(R.id.etBuySellPrice, R.id.etNoOfShares, R.id.etAmountToGain, R.id.etAmountToRisk), values("100", "10", "50", "20"),
			ids(R.id.txtLP_StopLossPrice, R.id.txtLP_ProfitBookingPrice, R.id.txtSP_StopLossPrice, R.id.txtSP_ProfitBookingPrice),
			values("98", "105", "102", "95"), true, false);
	/**
	 * With charges of 1 the quantity is 100. With charges emptied to 0, 10000 / 99 ≈ 101.01, which
	 * shows as 101 in the test below.
	 */
	private static final Calc QUANTITY = new Calc(R.id.QuantityCalc, QuantityCalc.class, "sCalcData_Quantity", "Amount",
			ids(R.id.txtAmount, R.id.txtBuyPrice, R.id.txtCharges), values("10000", "99", "1"),
			ids(R.id.txtQuantity), values("100"), true, true);
	/**
	 * A 2% stop and a 5% target on 200 give 196/210 for a long trade and 204/190 for a short one.
	 */
	private static final Calc TRADE = new Calc(R.id.TradeCalc, TradeCalc.class, "sCalcData_Trade", "BuySellPrice",
			ids(R.id.txtBuySellPrice, R.id.etProfitBookingPercentage, R.id.etStopLossPercentage), values("200", "5", "2"),
			ids(R.id.txtLP_StopLossPrice, R.id.txtLP_ProfitBookingPrice, R.id.txtSP_StopLossPrice, R.id.txtSP_ProfitBookingPrice),
			values("196", "210", "204", "190"), true, false);

	private static final Calc[] ALL = { AVERAGE, CAGR, COMPOUND, PERCENTAGE, PERCENTAGE_CHANGED, FIB_RETRACE, PIVOT_POINT,
			PROFIT_LOSS, PROFIT_STOPLOSS, QUANTITY, TRADE };

	/** Opens the calculator from the main menu. */
	private static Activity open(Calc calc) {
		// Each call builds a new menu, so a screen reopened here reads only what the earlier one
		// saved.
		return AppDriver.open(menu(), calc.button, calc.screen);
	}

	/** Types the example into the fields; a field worked out on the keyboard's Done gets Done after it. */
	private static Activity workOut(Calc calc) {
		Activity screen = open(calc);
		for (int i = 0; i < calc.inputs.length; i++)
			type(screen, calc.inputs[i], calc.example[i]);
		if (calc.lastOnDone)
			((TextView) screen.findViewById(calc.inputs[calc.inputs.length - 1])).onEditorAction(EditorInfo.IME_ACTION_DONE);
		return screen;
	}

	private static void assertTexts(Activity screen, int[] ids, String[] expected) {
		for (int i = 0; i < ids.length; i++)
			assertEquals(screen.getClass().getSimpleName() + " view " + i, expected[i], text(screen, ids[i]));
	}

	private static void assertResults(Activity screen, Calc calc) {
		assertTexts(screen, calc.results, calc.expected);
	}

	private static float stored(Activity screen, Calc calc) {
		// The default of -1 tells a missing key apart from a stored 0, which has its own meaning
		// in the saving test.
		return screen.getSharedPreferences(calc.store, 0).getFloat(calc.firstKey, -1);
	}

	@Test
	public void averagePrice() {
		assertResults(workOut(AVERAGE), AVERAGE);
	}

	@Test
	public void cagr() {
		assertResults(workOut(CAGR), CAGR);
	}

	@Test
	public void compoundInterest() {
		assertResults(workOut(COMPOUND), COMPOUND);
	}

	@Test
	public void percentage() {
		assertResults(workOut(PERCENTAGE), PERCENTAGE);
	}

	@Test
	public void percentageChangeCountsRisesAndFallsAlike() {
		Activity screen = workOut(PERCENTAGE_CHANGED);
		assertResults(screen, PERCENTAGE_CHANGED);
		type(screen, R.id.txtNewValue, "100");
		// The rise from 80 to 100 is also 20 on 80, so it gives the same 25 as the fall.
		assertEquals("25", text(screen, R.id.txtPercentageChanged));
	}

	@Test
	public void fibonacciRetracementFollowsTheTrend() {
		Activity screen = workOut(FIB_RETRACE);
		assertResults(screen, FIB_RETRACE);
		screen.findViewById(R.id.rbDown).performClick();
		// In a down trend the levels are measured up from the low instead: 100 + 2.36 and 100 -
		// 16.18.
		assertTexts(screen, FIB_RETRACE.results, values("102.3600", "83.8200"));
		screen.findViewById(R.id.rbUp).performClick();
		assertResults(screen, FIB_RETRACE);
	}

	@Test
	public void pivotPointsByEachTypeAndTheTypeIsKept() {
		Activity screen = workOut(PIVOT_POINT);
		Spinner types = screen.findViewById(R.id.spn_pivot_point_type);
		assertEquals(3, types.getCount());
		for (PivotPointCalc.PivotPointType type : PivotPointCalc.PivotPointType.values())
			assertEquals(type.toString(), types.getItemAtPosition(type.ordinal()));
		assertResults(screen, PIVOT_POINT);

		type(screen, R.id.txtClose, "104");
		types.setSelection(PivotPointCalc.PivotPointType.Woodie.ordinal());
		// The spinner's selection callback runs only once the main looper is idled.
		idle();
		// With close 104, Woodie's pivot is (110 + 90 + 2 × 104) / 4 = 102.
		assertEquals("102.0000", text(screen, R.id.txtPivotPoint));

		types.setSelection(PivotPointCalc.PivotPointType.Camarilla.ordinal());
		idle();
		// Camarilla levels are the close 104 ± 20 × 1.1 / 12, / 6 and / 4; for example 104 +
		// 1.8333 = 105.8333.
		String[] camarilla = values("105.8333", "102.1667", "107.6667", "100.3333", "109.5000", "98.5000");
		int[] levels = ids(R.id.txtResistance1, R.id.txtSupport1, R.id.txtResistance2, R.id.txtSupport2, R.id.txtResistance3,
				R.id.txtSupport3);
		assertTexts(screen, levels, camarilla);

		screen.finish();
		Activity reopened = open(PIVOT_POINT);
		// The reopened screen brings back both the saved type and the saved inputs, so the same
		// Camarilla levels come back.
		assertEquals("Camarilla", ((Spinner) reopened.findViewById(R.id.spn_pivot_point_type)).getSelectedItem());
		assertTexts(reopened, levels, camarilla);
	}

	@Test
	public void profitLossFillsAnEmptyCostWithZero() {
		Activity screen = workOut(PROFIT_LOSS);
		assertResults(screen, PROFIT_LOSS);
		((TextView) screen.findViewById(R.id.txtTradingCostPercentage)).setText("");
		screen.findViewById(R.id.btnCalculate).performClick();
		// Calculate writes "0" back into the empty cost field and then works out the results with
		// no cost.
		assertEquals("0", text(screen, R.id.txtTradingCostPercentage));
		assertTexts(screen, PROFIT_LOSS.results, values("100.00", "0.00", "10.00"));

		// A locale with a decimal comma formats the results with it, and they still show.
		Locale.setDefault(Locale.GERMANY);
		type(screen, R.id.txtSellPrice, "60");
		assertTexts(screen, PROFIT_LOSS.results, values("200,00", "0,00", "20,00"));
	}

	@Test
	public void profitAndStopLoss() {
		assertResults(workOut(PROFIT_STOPLOSS), PROFIT_STOPLOSS);
	}

	@Test
	public void quantityTakesEmptyChargesAsZero() {
		Activity screen = workOut(QUANTITY);
		assertResults(screen, QUANTITY);
		((TextView) screen.findViewById(R.id.txtCharges)).setText("");
		screen.findViewById(R.id.btnCalculate).performClick();
		assertEquals("0", text(screen, R.id.txtCharges));
		assertEquals("101", text(screen, R.id.txtQuantity));
	}

	@Test
	public void trade() {
		assertResults(workOut(TRADE), TRADE);
	}

	@Test
	public void savedInputsComeBackWorkedOutAndAStoreStartingWithZeroOpensEmpty() {
		for (Calc calc : ALL) {
			workOut(calc).finish();
			Activity reopened = open(calc);
			for (int i = 0; i < calc.inputs.length; i++)
				assertEquals(String.valueOf(Float.parseFloat(calc.example[i])), text(reopened, calc.inputs[i]));
			assertResults(reopened, calc);
			reopened.finish();

			// A first value of 0 in the store makes the screen open with every field empty, not
			// with the saved values.
			reopened.getSharedPreferences(calc.store, 0).edit().putFloat(calc.firstKey, 0).commit();
			Activity empty = open(calc);
			for (int input : calc.inputs)
				assertEquals(calc.screen.getSimpleName(), "", text(empty, input));
		}
	}

	@Test
	public void clearEmptiesFieldsAndResults() {
		for (Calc calc : ALL) {
			Activity screen = workOut(calc);
			screen.findViewById(R.id.btnClear).performClick();
			for (int id : calc.inputs)
				assertEquals(calc.screen.getSimpleName(), "", text(screen, id));
			for (int id : calc.results)
				assertEquals(calc.screen.getSimpleName(), "", text(screen, id));
		}
	}

	@Test
	public void anEmptyFieldClearsTheResultsOnSomeScreensAndKeepsThemOnOthers() {
		for (Calc calc : ALL) {
			Activity screen = workOut(calc);
			((TextView) screen.findViewById(calc.inputs[0])).setText("");
			screen.findViewById(R.id.btnCalculate).performClick();
			for (int i = 0; i < calc.results.length; i++)
				assertEquals(calc.screen.getSimpleName(), calc.emptyClears ? "" : calc.expected[i], text(screen, calc.results[i]));
		}
	}

	@Test
	public void anEmptyFieldTurnsThePivotTypeBackToClassic() {
		Activity screen = workOut(PIVOT_POINT);
		Spinner types = screen.findViewById(R.id.spn_pivot_point_type);
		types.setSelection(PivotPointCalc.PivotPointType.Woodie.ordinal());
		idle();
		((TextView) screen.findViewById(R.id.txtLow)).setText("");
		screen.findViewById(R.id.btnCalculate).performClick();
		idle();
		// An input left empty on Calculate sets the spinner back to Classic, which needs the
		// looper idled to settle.
		assertEquals("Classic", types.getSelectedItem());
	}

	@Test
	public void textThatDoesNotParseChangesNothing() {
		for (Calc calc : ALL) {
			Activity screen = workOut(calc);
			((TextView) screen.findViewById(calc.inputs[0])).setText(".");
			screen.findViewById(R.id.btnCalculate).performClick();
			assertResults(screen, calc);
			assertEquals(calc.screen.getSimpleName(), Float.parseFloat(calc.example[0]), stored(screen, calc), 0);
		}
	}
}
