package won.me.osmo;

/**
 * One goods row as LoadGoodsTask reads it from tb_smk and ProductAdapter shows it.
 */
final class Product {

	final int imageResId;
	final String name;
	final String brand;
	final String wholesalePrice;
	final String retailPrice;

	Product(int imageResId, String name, String brand, String wholesalePrice,
			String retailPrice) {
		this.imageResId = imageResId;
		this.name = name;
		this.brand = brand;
		this.wholesalePrice = wholesalePrice;
		this.retailPrice = retailPrice;
	}
}
