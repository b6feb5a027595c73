/*
 * Drives up to three WheelView columns, found by id in a root view, as an options picker whose
 * columns are either linked or independent. In linked mode setLinkedItems stores nested lists: the
 * second column shows the child list of the first column's selection, and the third shows the
 * grandchild list of the first two selections. Changing the first column rebuilds the second
 * column's adapter and then cascades into the second column's listener, which rebuilds the third.
 * setLinkage and setOptionsSelectListener should be called before the items are set, because
 * listeners are attached only according to the state at that moment. Styling setters apply one
 * value to all three wheels.
 */
package com.obdetix.jiazhangbiji.view.pickerview.view;

import android.graphics.Typeface;
import android.view.View;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.view.wheel.adapter.ListWheelAdapter;
import com.obdetix.jiazhangbiji.view.wheel.listener.WheelItemSelectedListener;
import com.obdetix.jiazhangbiji.view.wheel.listener.OptionsSelectListener;

import java.util.List;

public class OptionsWheelHelper<T> {
    private View rootView;
    /**
     * Read when setLinkedItems attaches listeners and on every setCurrentItems call; changing it
     * after setLinkedItems does not add or remove listeners already attached.
     */
    private boolean linkageEnabled = true;
    /**
     * When true, a change in a parent column moves the child column back to index 0; when false,
     * the child keeps its index, clamped to the new child list.
     */
    private boolean resetOnChange;
    /**
     * Built in setLinkedItems; the first-column listener calls the second-column listener directly
     * so one scroll of the first column updates both lower columns.
     */
    private WheelItemSelectedListener firstItemListener;
    private WheelItemSelectedListener secondItemListener;
    private OptionsSelectListener selectListener;
    private WheelView wheelOne;
    private WheelView wheelTwo;
    private WheelView wheelThree;
    /**
     * The shapes must line up: secondItems.get(i) holds the children of firstItems.get(i), and
     * thirdItems.get(i).get(j) holds the children of secondItems.get(i).get(j).
     */
    private List<T> firstItems;
    private List<List<T>> secondItems;
    private List<List<List<T>>> thirdItems;

    /**
     * The layout under rootView must contain wheels with ids options1, options2 and options3, or
     * the styling calls below fail on a null wheel.
     */
    public OptionsWheelHelper(View rootView, boolean resetOnChange) {
        this.resetOnChange = resetOnChange;
        this.rootView = rootView;
        wheelOne = (WheelView) rootView.findViewById(R.id.options1);
        wheelTwo = (WheelView) rootView.findViewById(R.id.options2);
        wheelThree = (WheelView) rootView.findViewById(R.id.options3);
    }

    private void clearCallbacks() {
    }

    /**
     * Rebuilds the child adapters for the given parent indexes before selecting, so the second
     * column lists the children of optionsOneIndex; indexes outside the nested lists throw
     * IndexOutOfBoundsException from List.get.
     */
    private void refreshWheels(int optionsOneIndex, int optionsTwoIndex, int optionsThreeIndex) {
        if (firstItems != null) {
            wheelOne.setCurrentItem(optionsOneIndex);
        }
        if (secondItems != null) {
            wheelTwo.setAdapter(new ListWheelAdapter<T>(secondItems.get(optionsOneIndex)));
            wheelTwo.setCurrentItem(optionsTwoIndex);
        }
        if (thirdItems != null) {
            wheelThree.setAdapter(new ListWheelAdapter<T>(thirdItems.get(optionsOneIndex).get(optionsTwoIndex)));
            wheelThree.setCurrentItem(optionsThreeIndex);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        wheelOne.setTextColorCenter(textColorCenter);
        wheelTwo.setTextColorCenter(textColorCenter);
        wheelThree.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        wheelOne.setTextColorOut(textColorOut);
        wheelTwo.setTextColorOut(textColorOut);
        wheelThree.setTextColorOut(textColorOut);
    }

    public void setTextSize(int textSize) {
        wheelOne.setTextSize(textSize);
        wheelTwo.setTextSize(textSize);
        wheelThree.setTextSize(textSize);
    }

    public void setTextXOffset(int width_one, int width_two, int width_three) {
        wheelOne.setTextXOffset(width_one);
        wheelTwo.setTextXOffset(width_two);
        wheelThree.setTextXOffset(width_three);
    }

    public void setTypeface(Typeface font) {
        wheelOne.setTypeface(font);
        wheelTwo.setTypeface(font);
        wheelThree.setTypeface(font);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the three selected indexes, reporting 0 for a child column whose index lies past the
     * end of its current child list. Example: first index 1, secondItems.get(1) of size 2, wheel
     * two at 4; since 4 > 1 the second entry becomes 0.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheelOne.getCurrentItem();
        if (secondItems != null && secondItems.size() > 0) {
            currentItems[1] = wheelTwo.getCurrentItem() > (secondItems.get(currentItems[0]).size() - 1) ? 0 : wheelTwo.getCurrentItem();
        } else {
            currentItems[1] = wheelTwo.getCurrentItem();
        }
        if (thirdItems != null && thirdItems.size() > 0) {
            // Uses the already-corrected second index, so the third list is looked up under the
            // pair that is actually reported.
            currentItems[2] = wheelThree.getCurrentItem() > thirdItems.get(currentItems[0]).get(currentItems[1]).size() - 1 ? 0 : wheelThree.getCurrentItem();
        } else {
            currentItems[2] = wheelThree.getCurrentItem();
        }

        return currentItems;
    }

    public View getRootView() {
        return rootView;
    }

    public void setSelectionEnabled(boolean enabled) {
        wheelOne.setSelectionEnabled(enabled);
        wheelTwo.setSelectionEnabled(enabled);
        wheelThree.setSelectionEnabled(enabled);
    }

    public void setAlphaGradient(boolean gradientEnabled) {
        wheelOne.setAlphaGradient(gradientEnabled);
        wheelTwo.setAlphaGradient(gradientEnabled);
        wheelThree.setAlphaGradient(gradientEnabled);
    }

    /**
     * In linked mode the child adapters are swapped to match the new parent indexes; otherwise
     * each wheel only moves within the adapter it already has.
     */
    public void setCurrentItems(int optionsOneIndex, int optionsTwoIndex, int optionsThreeIndex) {
        if (linkageEnabled) {
            refreshWheels(optionsOneIndex, optionsTwoIndex, optionsThreeIndex);
        } else {
            wheelOne.setCurrentItem(optionsOneIndex);
            wheelTwo.setCurrentItem(optionsTwoIndex);
            wheelThree.setCurrentItem(optionsThreeIndex);
        }

    }

    public void setCyclic(boolean cyclic) {
        wheelOne.setCyclic(cyclic);
        wheelTwo.setCyclic(cyclic);
        wheelThree.setCyclic(cyclic);
    }

    /**
     * 设置每级单元可循环状态
     *
     * @param optionsOneCyclic 第一级单元
     * @param optionsTwoCyclic 第二级单元
     * @param optionsThreeCyclic 第三级单元
     */
    public void setCyclicEach(boolean optionsOneCyclic, boolean optionsTwoCyclic, boolean optionsThreeCyclic) {
        wheelOne.setCyclic(optionsOneCyclic);
        wheelTwo.setCyclic(optionsTwoCyclic);
        wheelThree.setCyclic(optionsThreeCyclic);
    }

    public void setDividerColor(int dividerColor) {
        wheelOne.setDividerColor(dividerColor);
        wheelTwo.setDividerColor(dividerColor);
        wheelThree.setDividerColor(dividerColor);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wheelOne.setDividerType(dividerType);
        wheelTwo.setDividerType(dividerType);
        wheelThree.setDividerType(dividerType);
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        wheelOne.setItemsVisibleCount(itemsVisibleCount);
        wheelTwo.setItemsVisibleCount(itemsVisibleCount);
        wheelThree.setItemsVisibleCount(itemsVisibleCount);
    }

    /**
     * 设置单位
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            wheelOne.setLabel(label1);
        }
        if (label2 != null) {
            wheelTwo.setLabel(label2);
        }
        if (label3 != null) {
            wheelThree.setLabel(label3);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wheelOne.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheelTwo.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheelThree.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setLinkage(boolean linkage) {
        linkageEnabled = linkage;
    }

    /**
     * Sets three independent lists; a null second or third list hides that wheel with GONE and
     * leaves its old adapter in place. Select listeners are attached only if
     * setOptionsSelectListener was called first, and each one reports its own new index together
     * with the other two wheels' current indexes.
     */
    public void setNonLinkedItems(List<T> optionsItems, List<T> optionsItems2, List<T> optionsItems3) {
        // == 设置非联动
        wheelOne.setAdapter(new ListWheelAdapter<T>(optionsItems));
        wheelOne.setCurrentItem(0);
        if (optionsItems2 != null) {
            wheelTwo.setAdapter(new ListWheelAdapter<T>(optionsItems2));
        }
        // Re-applies the wheel's own current index after the adapter may have been replaced.
        wheelTwo.setCurrentItem(wheelTwo.getCurrentItem());
        if (optionsItems3 != null) {
            wheelThree.setAdapter(new ListWheelAdapter<T>(optionsItems3));
        }
        wheelThree.setCurrentItem(wheelThree.getCurrentItem());
        wheelOne.setIsOptions(true);
        wheelTwo.setIsOptions(true);
        wheelThree.setIsOptions(true);
        if (this.selectListener != null) {
            wheelOne.setOnItemSelectedListener(new WheelItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectListener.onOptionsSelectChanged(index, wheelTwo.getCurrentItem(), wheelThree.getCurrentItem());
                }
            });
        }


        if (optionsItems2 == null) {
            wheelTwo.setVisibility(View.GONE);
        } else {
            wheelTwo.setVisibility(View.VISIBLE);
            if (this.selectListener != null) {
                wheelTwo.setOnItemSelectedListener(new WheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        selectListener.onOptionsSelectChanged(wheelOne.getCurrentItem(), index, wheelThree.getCurrentItem());
                    }
                });
            }
        }

        if (optionsItems3 == null) {
            wheelThree.setVisibility(View.GONE);
        } else {
            wheelThree.setVisibility(View.VISIBLE);
            if (this.selectListener != null) {
                wheelThree.setOnItemSelectedListener(new WheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        selectListener.onOptionsSelectChanged(wheelOne.getCurrentItem(), wheelTwo.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    public void setOptionsSelectListener(OptionsSelectListener optionsSelectListener) {
        this.selectListener = optionsSelectListener;
    }

    /**
     * Stores the nested lists and starts every column at the first branch, at indexes 0, 0 and the
     * third wheel's current index. Non-null lists need at least one entry at each level, because
     * get(0) is read here. A null secondItems or thirdItems hides that column.
     */
    public void setLinkedItems(List<T> firstItems, List<List<T>> secondItems, final List<List<List<T>>> thirdItems) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.thirdItems = thirdItems;
        wheelOne.setAdapter(new ListWheelAdapter<T>(firstItems));
        wheelOne.setCurrentItem(0);
        if (secondItems != null) {
            wheelTwo.setAdapter(new ListWheelAdapter<T>(secondItems.get(0)));
        }
        wheelTwo.setCurrentItem(wheelTwo.getCurrentItem());
        if (thirdItems != null) {
            wheelThree.setAdapter(new ListWheelAdapter<T>(thirdItems.get(0).get(0)));
        }
        wheelThree.setCurrentItem(wheelThree.getCurrentItem());
        wheelOne.setIsOptions(true);
        wheelTwo.setIsOptions(true);
        wheelThree.setIsOptions(true);
        if (this.secondItems == null) {
            wheelTwo.setVisibility(View.GONE);
        } else {
            wheelTwo.setVisibility(View.VISIBLE);
        }
        if (this.thirdItems == null) {
            wheelThree.setVisibility(View.GONE);
        } else {
            wheelThree.setVisibility(View.VISIBLE);
        }
        // On a first-column change, picks the second index (0, or the old index clamped to the new
        // list's last index), rebuilds column two, then either cascades to the second-column
        // listener or reports (index, opt2Select, 0) when there is no third level.
        firstItemListener = new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int opt2Select = 0;
                if (OptionsWheelHelper.this.secondItems != null) {
                    if (!OptionsWheelHelper.this.resetOnChange) {
                        opt2Select = wheelTwo.getCurrentItem();
                        // Clamps to the last valid index. Example: wheel two at 5 and a new child
                        // list of size 3 gives 3 - 1 = 2.
                        if (opt2Select >= OptionsWheelHelper.this.secondItems.get(index).size() - 1) {
                            opt2Select = OptionsWheelHelper.this.secondItems.get(index).size() - 1;
                        }
                    }
                    wheelTwo.setAdapter(new ListWheelAdapter<T>(OptionsWheelHelper.this.secondItems.get(index)));
                    wheelTwo.setCurrentItem(opt2Select);
                    if (OptionsWheelHelper.this.thirdItems != null) {
                        // Called whenever thirdItems is set, which lets column three be rebuilt
                        // and the select listener notified from that one place.
                        OptionsWheelHelper.this.secondItemListener.onItemSelected(opt2Select);
                    } else if (OptionsWheelHelper.this.selectListener != null) {
                        selectListener.onOptionsSelectChanged(index, opt2Select, 0);
                    }
                } else {
                    // With no second level, only the first index carries meaning, so 0 is reported
                    // for the other two.
                    if (selectListener != null) {
                        selectListener.onOptionsSelectChanged(wheelOne.getCurrentItem(), 0, 0);
                    }
                }
            }
        };
        // On a second-column change, clamps the first index to thirdItems and the second index to
        // its child list, picks the third index the same way the first listener picks the second,
        // rebuilds column three and reports all three indexes.
        secondItemListener = new WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (OptionsWheelHelper.this.thirdItems != null) {
                    int opt1Select = wheelOne.getCurrentItem();
                    // Clamps to the last valid parent index. Example: wheel one at 4 with
                    // thirdItems of size 3 gives 2.
                    opt1Select = opt1Select >= OptionsWheelHelper.this.thirdItems.size() - 1 ? OptionsWheelHelper.this.thirdItems.size() - 1 : opt1Select;
                    index = index >= OptionsWheelHelper.this.secondItems.get(opt1Select).size() - 1 ? OptionsWheelHelper.this.secondItems
                            .get(opt1Select).size() - 1 : index;
                    int opt3Select = 0;
                    if (!OptionsWheelHelper.this.resetOnChange) {
                        opt3Select = wheelThree.getCurrentItem();
                        opt3Select =
                                opt3Select >= OptionsWheelHelper.this.thirdItems.get(opt1Select).get(index).size() - 1 ? OptionsWheelHelper.this.thirdItems
                                        .get(opt1Select).get(index).size() - 1 : opt3Select;
                    }

                    wheelThree.setAdapter(new ListWheelAdapter<T>(OptionsWheelHelper.this.thirdItems.get(wheelOne.getCurrentItem()).get(index)));
                    wheelThree.setCurrentItem(opt3Select);
                    if (selectListener != null) {
                        selectListener.onOptionsSelectChanged(wheelOne.getCurrentItem(), index, opt3Select);
                    }
                } else {
                    if (selectListener != null) {
                        selectListener.onOptionsSelectChanged(wheelOne.getCurrentItem(), index, 0);
                    }
                }
            }
        };
        // The first two columns react only when linkage is on; in linked mode their own listeners
        // notify selectListener at callback time, so it can be set after this call.
        if (firstItems != null && linkageEnabled) {
            wheelOne.setOnItemSelectedListener(firstItemListener);
        }
        if (secondItems != null && linkageEnabled) {
            wheelTwo.setOnItemSelectedListener(secondItemListener);
        }
        // The third column has no adapter to rebuild, so its listener exists only to report the
        // selection, and it is attached only if the select listener is already set.
        if (thirdItems != null && linkageEnabled && selectListener != null) {
            wheelThree.setOnItemSelectedListener(new WheelItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectListener.onOptionsSelectChanged(wheelOne.getCurrentItem(), wheelTwo.getCurrentItem(), index);
                }
            });
        }
    }
}
