/*
 * Robolectric tests for CountrySpinnerAdapter over two countries. The closed view and the dropdown
 * rows take their colours from the company, or from BaseApplication.defaultBackgroundColor when
 * there is none. Each position's item id is that country's id, and positions past the list yield
 * an empty name and id 0.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.BaseApplication;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.Countries;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountrySpinnerAdapterTest {
    private final Activity activity = activity();
    private final List<Countries> countries = json("[{'id': 971, 'name': 'United Arab Emirates'}, {'id': 966, 'name': 'Saudi Arabia'}]",
            new TypeToken<List<Countries>>() {});

    private static int background(View view) {
        // Assumes the background is a plain ColorDrawable, which is what the adapter is expected
        // to set.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsCountriesInCompanyColoursWithTheirIds() {
        Company company = json("{'buttonsBackgroundColour': '#1565C0', 'secondaryTextColour': '#FFFFFF'}", Company.class);
        Spinner spinner = new Spinner(activity);
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(activity, countries, company);
        spinner.setAdapter(adapter);
        activity.setContentView(spinner);
        // Selecting position 1 and then running idle lets the spinner build its closed view for
        // that country.
        spinner.setSelection(1);
        idle();

        TextView closed = (TextView) spinner.getSelectedView();
        assertEquals("Saudi Arabia", closed.getText().toString());
        // secondaryTextColour #FFFFFF parses to 0xFFFFFFFF, which is Color.WHITE, the expected
        // text colour of the closed view.
        assertEquals(Color.WHITE, closed.getCurrentTextColor());
        // The dropdown row is built directly; passing null as the old view asks the adapter for a
        // fresh one.
        View dropdown = adapter.getDropDownView(0, null, spinner);
        assertEquals("United Arab Emirates", text(dropdown, R.id.spinner_name));
        assertEquals(Color.parseColor("#1565C0"), background(dropdown.findViewById(R.id.ll_spinner)));
        // Item ids are the country ids, 971 and 966, not the positions.
        assertEquals(971, spinner.getItemIdAtPosition(0));
        assertEquals(966, spinner.getSelectedItemId());
    }

    @Test
    public void noCompanyTakesDefaultBackgroundAndUnknownPositionsAreEmpty() {
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(activity, countries, null);
        Spinner spinner = new Spinner(activity);
        View dropdown = adapter.getDropDownView(1, null, spinner);
        assertEquals(BaseApplication.defaultBackgroundColor, background(dropdown.findViewById(R.id.ll_spinner)));
        // Position 5 is past the two countries; the adapter is expected to give an empty name and
        // id 0 rather than throw.
        assertEquals("", text(adapter.getView(5, null, spinner), R.id.spinner_name));
        assertEquals(0, adapter.getItemId(5));
    }
}
