/*
 * Two-tab ordering screen over the tb_smk table: a ViewFlipper holds a goods list and an order
 * list, switched by horizontal swipes. goodsCursor and orderCursor are shared with the listeners,
 * which move them to a tapped position and write that row back. A product tap stores an entered
 * quantity as tt, an order tap sets tt back to 0, and each write ends in refreshTotals. The find
 * menu swaps goodsCursor for a brand or price filter and reloads the goods list.
 */
package won.me.osmo;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.AdView;
import net.youmi.android.eg;

public class SmokeActivity extends Activity implements GestureDetector.OnGestureListener,View.OnTouchListener{
	
	// 初始化广告平台
	static {
		eg.a("YOUR_APP_ID", "YOUR_APP_SECRET", 31, false);
	}
		
	private ListView goodsListView;
	private ListView orderListView;
	private ArrayList goodsList;
	
	
	/**
	 * Titles for tabIndex 0 and 1, set as the activity title after each flip.
	 */
	private String[] tabTitles={"选择","订单"};
	
	private ViewFlipper flipper;
	/**
	 * Index of the flipper child on screen, kept in 0..1 by onFling.
	 */
	private int tabIndex=0;
	private View.OnTouchListener touchListener;
	/**
	 * This activity is the detector's listener, so swipes seen here or through
	 * GestureTouchListener end in onFling.
	 */
	GestureDetector gestureDetector;
	SQLiteDatabase database;
	/**
	 * Holds the goods list's rows in list order, so showQuantityDialog can move to a tapped
	 * position; FilterDialogListener closes and replaces it.
	 */
	Cursor goodsCursor;	
	/**
	 * Backs the order list; refreshTotals requeries it after every write.
	 */
	Cursor orderCursor;
	private ListAdapter orderAdapter;
	
	ProductAdapter productAdapter ;
	
	private TextView totalView;//合计
	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        
     // 实例化广告条
        AdView adView = new AdView(this);
        FrameLayout.LayoutParams layout=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.gravity=Gravity.TOP;
        // 将广告条加入到界面布局
        addContentView(adView, layout);
        
        database=new TobaccoDbHelper(this).getWritableDatabase();
        
        // ORDER BY ss puts rows whose ss QuantityUpdateListener has lowered most at the top.
        goodsCursor=database.rawQuery("SELECT *  FROM  tb_smk ORDER BY ss", null);
        
        // Only rows with a positive tt, the quantity entered in the quantity dialog, appear in the
        // order tab.
        orderCursor=database.rawQuery("SELECT *  FROM  tb_smk where tt > 0", null);
        
        
        flipper=(ViewFlipper)this.findViewById(R.id.flipper);
        gestureDetector= new GestureDetector(this);
        
        // The activity's onTouch returns false, so the flipper keeps its normal handling; swipes
        // over the lists arrive through touchListener.
        flipper.setOnTouchListener(this);
        
        touchListener=new GestureTouchListener(this);        
        
        
        totalView=(TextView)this.findViewById(R.id.合计);
        
        refreshTotals();
        
        this.setTitle("选择");
        
        
        goodsList=new ArrayList();        
        
        
        
        
        productAdapter = new ProductAdapter(this, 
 		        R.layout.goods,
 		        goodsList);
        
        
        
        
        
        
        goodsListView=(ListView) findViewById(R.id.商品选择表);        
        
        goodsListView.setAdapter(productAdapter);
        goodsListView.setOnTouchListener(touchListener);
        goodsListView.setOnItemClickListener(new ProductClickListener(this));
               
               
               
               
        orderListView=(ListView)findViewById(R.id.订购表);       
        
        // Shows columns nn and tt of orderCursor in item_name and item_qy.
        orderAdapter=new CursorStripeAdapter(this,       
         		 R.layout.list_item, orderCursor,
         		 new String[] {"nn","tt"},
         		 new int[]{R.id.item_name, R.id.item_qy});
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnTouchListener(touchListener);
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        
        // Started last because its constructor copies goodsCursor's rows and its progress updates
        // add to productAdapter.
        new LoadGoodsTask(this).execute();	        
    }
    
    //查询按钮
	static final private int menuFindId = Menu.FIRST + 3;	 
	
	
	//帮助按钮
	static final private int menuHelpId = Menu.FIRST + 4;	 	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		  menu.add(Menu.NONE, menuFindId, Menu.NONE, "查看").setIcon(R.drawable.find);		  
		  menu.add(Menu.NONE, menuHelpId, Menu.NONE, "帮助").setIcon(R.drawable.nosmok);
		  
		  
		return super.onCreateOptionsMenu(menu);
		
		
	}
	
	
	/**
	 * Distinct brands from the last find dialog, in first-seen order; FilterDialogListener indexes
	 * it with selectedIndex.
	 */
	String[] brandNames;
	
	/**
	 * Set by SelectPositionListener and not reset when a new dialog opens, so it starts at 0 and
	 * otherwise keeps the last tap.
	 */
	int selectedIndex;
	
	
	     
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			    
		  switch (item.getItemId()) {
		  
		  case menuFindId:
			  // Reads every row into its own cursor so brand names can be collected from column 1,
			  // leaving goodsCursor in step with the goods list.
			  Cursor brandCursor=database.rawQuery("SELECT *  FROM  tb_smk ", null);
			  List<String> brand=new ArrayList<String>();
		      if (brandCursor.moveToFirst()) {
			      do {			        	
			        	 brand.add(brandCursor.getString(1));			      	          
			      } while (brandCursor.moveToNext());
			     }
		      brandCursor.close();
		      
		      
		      //删除重复数据
		      for(int i=0;i<brand.size()-1;i++){
		          // For each i, later copies are removed scanning from the end, so a removal never
		          // shifts an index still to be checked. Example: A,B,A,C,B becomes A,B,C,B after
		          // i=0 and A,B,C after i=1.
		          for(int j=brand.size()-1;j>i;j--){
		             if(brand.get(j).equals(brand.get(i))){
		                 brand.remove(j);
		             }
		         }
		     }
		      
		   brandNames=brand.toArray(new String[brand.size()]);
			  
			  LayoutInflater factory = LayoutInflater.from(this);		
			 
		      final View textEntryViews = factory.inflate(R.layout.select, null);
		      
		      ListView lv=(ListView)textEntryViews.findViewById(R.id.列表);
		      
		      // Single choice marks the tapped brand; its position is what SelectPositionListener
		      // stores.
		      lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		      ListAdapter adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_checked,brandNames);
		      
		      lv.setAdapter(adapter);
		      lv.setOnItemClickListener(new SelectPositionListener(this));
		      
		      
		      
		      
		      final EditText data1=(EditText) textEntryViews.findViewById(R.id.data1);
		      final EditText data2=(EditText) textEntryViews.findViewById(R.id.data2);
		      final Button button=(Button)textEntryViews.findViewById(R.id.button);
		      
		      button.setOnClickListener(new ChoiceToggleListener(this,lv,data1,data2,button));
		      
		      
		      
		      
		      
		      
		      // FilterDialogListener runs only on OK; closing the dialog any other way leaves
		      // goodsCursor and the goods list as they were.
		      new AlertDialog.Builder(this).setView(textEntryViews).
		    	  setPositiveButton(R.string.ok, new FilterDialogListener(this,data1,data2)).		    	  
	    	  show();
		      
			        // break leads to the super call at the end, while the help case returns true
			        // directly.
			        break;
			         
			      
		  case menuHelpId:
			 
		        TextView helpText = new TextView(this);
		        helpText.setTextSize(20.0f);
		        helpText.setText("特供零售商使用。 \n对消费者也有参考价值。\n"+
		        "数据采用贵阳烟草“卷烟在销目录”。\n"+
		        "contact@mail.example \n2011.8 \n");
		        
		       
		       

				new AlertDialog.Builder(this).setView(helpText).setPositiveButton(R.string.ok,
						new HelpDismissListener(this)).show();				 

		        return true;
		  }
		  
		  return super.onOptionsItemSelected(item);
		 }
    
    
    /**
     * Touches that no view consumed reach the activity and go to the same detector.
     */
    public boolean onTouchEvent(MotionEvent event){
        return gestureDetector.onTouchEvent(event);
    }
 
    /**
     * Returning false leaves the down event unconsumed, so the lists' own tap and scroll handling
     * still runs.
     */
    public boolean onDown(MotionEvent arg0) {

        return false;
    }
 
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
            // Horizontal travel under 80 pixels is not a swipe; false leaves the event to other
            // handling.
            if(Math.abs(e1.getX()-e2.getX())<80){
                return false;
            }
            if(e1.getX()>e2.getX()){
                
         
                //代码设置动画效果            
                    flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
                    
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
                    flipper.showNext();
                    
                    tabIndex++;
                   
                    }else if(e1.getX()<e2.getX()){
                        
                        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
                        
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                        flipper.showPrevious();
                       
                        tabIndex--;
                            }else{
                                return false;
                            }
         
            // Wraps to the two tabs: from tab 1 a left swipe gives 2, then 0; from tab 0 a right
            // swipe gives -1, then 1, as the flipper's next and previous also wrap around.
            if (tabIndex<0){
            	tabIndex+=2;
            }else if (tabIndex > 1){
            	tabIndex-=2;
            }
            
            this.setTitle(tabTitles[tabIndex]);
            
            return true;
        }
 
   
    public void onLongPress(MotionEvent arg0) {
         
         
    }
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
         
        return false;
    }
    public void onShowPress(MotionEvent arg0) {
         
    }
    public boolean onSingleTapUp(MotionEvent arg0) {
      
        return false;
    }
    /**
     * Serves only the flipper; returning false lets its normal touch handling go on.
     */
    public boolean onTouch(View arg0, MotionEvent arg1) {
      
        return false;
    }
    
    /**
     * Requeries orderCursor, which also refreshes the order list backed by it, then sums column 6
     * as the amount and column 6 times column 3, the pp value, as the price. Example: rows of 2 at
     * 10.5 and 1 at 20 give 3 and 41.0; no orders give 0 and 0.0.
     */
    protected final void refreshTotals(){
    	
    	orderCursor.requery();
    	
    		int amount=0;
    		float price=0;
    		if (orderCursor.moveToFirst()) {
			      do {
			        	
			        	amount+=orderCursor.getInt(6);
			        	
			        	price+=orderCursor.getInt(6) * orderCursor.getFloat(3);
			      } while (orderCursor.moveToNext());
			     }
    		
    		totalView.setText("订量："+amount+"条"+"\t金额："+price+"元");
    		
    }
    
    
    /**
     * Moves orderCursor to the tapped row so that MarkDeliveredListener, which reads the cursor's
     * current row on OK, updates that row; the title shows its column 2.
     */
    protected final void confirmDelete(int position){
    	
    	orderCursor.moveToPosition(position);
    	
		new AlertDialog.Builder(this).setTitle("删除 "+orderCursor.getString(2)+" ?").setPositiveButton(
				R.string.ok, new MarkDeliveredListener(this)).show();
		
    }
    
    /**
     * Moves goodsCursor to the tapped goods row for QuantityUpdateListener; the position lines up
     * because the goods list was loaded from this cursor in row order.
     */
    protected final void showQuantityDialog(int position){
    	
		goodsCursor.moveToPosition(position);
		
		final EditText input = new EditText(this);
		// The phone input type brings up a numeric keypad; QuantityUpdateListener still accepts
		// only digit strings and does nothing otherwise.
		input.setInputType(InputType.TYPE_CLASS_PHONE);
		input.setHint("订购数量");
	
		new AlertDialog.Builder(this).setTitle(goodsCursor.getString(2))
				.setView(input).setPositiveButton(R.string.ok,
						new QuantityUpdateListener(this,input)).show();
		
    }
    
}
