/*
 * Receives a chosen brand and its row position, as the brand adapter test records them.
 */
package listeners;

import com.mconsumer.app.models.Brand;

public interface BrandSelectListener {
	void onBrandSelected(Brand brand, int position);
}
