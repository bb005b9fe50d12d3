/*
 * Turns protobuf rendering messages for a view component into a ViewComponentModel.
 * mapViewComponent maps the component type to a kind, folds layout constraints into LayoutParams,
 * flattens appearance fields into an AppearanceModel, and adds animations, measurers, the first
 * usable broken-creative-detector configuration and injected scripts. The helper mappers chain
 * together: mapBackground calls mapColor and mapImage, mapColor calls mapGradient, and mapImage
 * calls mapResource, which mapViewComponent also uses directly. Each helper returns null for a
 * null or unset message, and most invalid values are logged and turned into null or a default
 * rather than thrown. Every method is static and no state is shared between calls.
 */
package unnamed;

import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.rendering.Rendering.AdaptiveAnimation;
import io.bidmachine.protobuf.rendering.Rendering.AdaptiveAnimation.FadeAnimationOption;
import io.bidmachine.protobuf.rendering.Rendering.AdaptiveAnimation.SlideAnimationOption;
import io.bidmachine.protobuf.rendering.Rendering.AdaptiveAnimation.Style;
import io.bidmachine.protobuf.rendering.Rendering.AdaptiveAnimation.Timing;
import io.bidmachine.protobuf.rendering.Rendering.Background;
import io.bidmachine.protobuf.rendering.Rendering.Color;
import io.bidmachine.protobuf.rendering.Rendering.Color.Gradient;
import io.bidmachine.protobuf.rendering.Rendering.Image;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Appearance;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Measurer;
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.ViewComponentType;
import io.bidmachine.protobuf.rendering.Rendering.Placeholder;
import io.bidmachine.protobuf.rendering.Rendering.Resource;
import io.bidmachine.protobuf.rendering.Rendering.Resource.Payload;
import io.bidmachine.protobuf.rendering.RenderingFeature;
import io.bidmachine.protobuf.rendering.RenderingFeature.BrokenCreativeDetector.Algorithm;
import io.bidmachine.protobuf.rendering.RenderingFeature.BrokenCreativeDetector.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class ViewComponentMapper extends MapperBase {

  /**
   * Returns null for a missing component or an unrecognised type; otherwise builds the full model,
   * passing renderOptions through untouched.
   */
  public static ViewComponentModel mapViewComponent(ViewComponent viewComponent, RenderOptions renderOptions) {
    // Protobuf hands back the shared default instance for an unset message, so an identity check
    // against it treats "unset" like null.
    if (viewComponent == null || viewComponent == ViewComponent.getDefaultInstance()) {
      return null;
    }

    ComponentKind kind = null;
    ViewComponentType type = viewComponent.getType();
    if (type != null) {
      switch(type) {
        case VIEW_COMPONENT_TYPE_IMAGE:
          kind = ComponentKind.Image;
          break;
        case VIEW_COMPONENT_TYPE_VIDEO:
          kind = ComponentKind.Video;
          break;
        case VIEW_COMPONENT_TYPE_MRAID:
          kind = ComponentKind.Mraid;
          break;
        case VIEW_COMPONENT_TYPE_LABEL:
          kind = ComponentKind.Label;
          break;
        case VIEW_COMPONENT_TYPE_PROGRESS:
          kind = ComponentKind.Progress;
          break;
        case VIEW_COMPONENT_TYPE_COUNTDOWN:
          kind = ComponentKind.Countdown;
          break;
        // Unspecified or unrecognised types are logged and leave kind null, which makes the method
        // return null below.
        default:
          Logger.log(new UnknownTypeError(type, (byte) 2));
          break;
      }
    }
    if (kind == null) {
      return null;
    }

    String name = viewComponent.getName();
    String source = viewComponent.getSource();
    String placeholder = viewComponent.getPlaceholder();
    String text = viewComponent.getText();
    // Unset protobuf strings read as empty, so empty text becomes null to mark "no label text".
    if (text.length() <= 0) {
      text = null;
    }
    // Null when the component has no resource; the model is still built with a null bridge.
    EventBridge eventBridge = mapResource(viewComponent.getResource());

    LayoutParams layout;
    Layout viewLayout = viewComponent.getLayout();
    // Fallback layout: all values and multipliers zero and no constraint targets.
    if (viewLayout == null) {
      layout = new LayoutParams(0.0f, 0.0f, 0.0f, 0.0f, null, null,
          null, null, null, null, 0.0f, 0.0f,
          0.0f, 0.0f, 0.0f, 0.0f);
    } else {
      // Anchors that no constraint mentions keep these zero values and null targets.
      float sourceXValue = 0.0f;
      float sourceYValue = 0.0f;
      float sourceXMultiplier = 0.0f;
      float sourceYMultiplier = 0.0f;
      ConstraintTarget leftTarget = null;
      ConstraintTarget rightTarget = null;
      ConstraintTarget topTarget = null;
      ConstraintTarget bottomTarget = null;
      ConstraintTarget centerXTarget = null;
      ConstraintTarget centerYTarget = null;
      float leftValue = 0.0f;
      float rightValue = 0.0f;
      float topValue = 0.0f;
      float bottomValue = 0.0f;
      float centerXValue = 0.0f;
      float centerYValue = 0.0f;
      // Constraints apply in list order, so a later constraint on the same source anchor
      // overwrites the earlier value; for example two constraints on one edge slot with values 8
      // then 16 leave 16.
      for (Constraint constraint : viewLayout.getConstraintsList()) {
        Anchor sourceAnchor = constraint.getSourceAnchor();
        Anchor targetAnchor = constraint.getTargetAnchor();
        String targetRef = constraint.getTarget();
        float value = (float) constraint.getValue();
        // Case numbers come from the generated enum switch mapping of the source anchor
        switch (sourceAnchor == null ? -1 : RenderingSwitchMappings.$EnumSwitchMapping$0[sourceAnchor.ordinal()]) {
          case 1:
            // The first two cases store only a multiplier and a value; they never build a target.
            sourceXMultiplier = (float) constraint.getMultiplier();
            sourceXValue = value;
            break;
          case 2:
            sourceYMultiplier = (float) constraint.getMultiplier();
            sourceYValue = value;
            break;
          case 3: {
            // An anchor index of 0 means no usable target anchor; the target then keeps its
            // earlier value (null unless a previous constraint set it) while the value is still
            // overwritten.
            int targetIndex = AnchorUtils.anchorIndex(targetAnchor);
            if (targetIndex != 0) {
              leftTarget = new ConstraintTarget((byte) 1, targetRef, targetIndex);
            }
            leftValue = value;
            break;
          }
          case 4: {
            int targetIndex = AnchorUtils.anchorIndex(targetAnchor);
            if (targetIndex != 0) {
              rightTarget = new ConstraintTarget((byte) 1, targetRef, targetIndex);
            }
            rightValue = value;
            break;
          }
          case 5: {
            int targetIndex = AnchorUtils.anchorIndex(targetAnchor);
            if (targetIndex != 0) {
              topTarget = new ConstraintTarget((byte) 1, targetRef, targetIndex);
            }
            topValue = value;
            break;
          }
          case 6: {
            int targetIndex = AnchorUtils.anchorIndex(targetAnchor);
            if (targetIndex != 0) {
              bottomTarget = new ConstraintTarget((byte) 1, targetRef, targetIndex);
            }
            bottomValue = value;
            break;
          }
          case 7: {
            int targetIndex = AnchorUtils.anchorIndex(targetAnchor);
            if (targetIndex != 0) {
              centerXTarget = new ConstraintTarget((byte) 1, targetRef, targetIndex);
            }
            centerXValue = value;
            break;
          }
          case 8: {
            int targetIndex = AnchorUtils.anchorIndex(targetAnchor);
            if (targetIndex != 0) {
              centerYTarget = new ConstraintTarget((byte) 1, targetRef, targetIndex);
            }
            centerYValue = value;
            break;
          }
          // Unknown anchors are logged and skipped; the remaining constraints are still applied.
          default:
            Logger.log(new UnknownAnchorError(sourceAnchor, (byte) 0));
            break;
        }
      }
      // Arguments go in fixed pairs: source values, source multipliers, then the six targets, then
      // the six values in the same edge order.
      layout = new LayoutParams(
          sourceXValue, sourceYValue,
          sourceXMultiplier, sourceYMultiplier,
          leftTarget, rightTarget,
          topTarget, bottomTarget,
          centerXTarget, centerYTarget,
          leftValue, rightValue,
          topValue, bottomValue,
          centerXValue, centerYValue);
    }

    AppearanceModel mutableAppearance;
    Appearance appearance = viewComponent.getAppearance();
    // An absent appearance uses the model's two-argument constructor instead of reading any
    // appearance fields.
    if (appearance == null || appearance == Appearance.getDefaultInstance()) {
      mutableAppearance = new AppearanceModel(
          131071, null
      );
    } else {
      BackgroundModel background = mapBackground(appearance.getBackground());
      Integer backgroundColor = ColorParser.parse(appearance.getBackgroundColor());
      // Unset protobuf scalars read as false or 0, so these boxed values are never null and the
      // model cannot tell an explicit 0 from an unset field.
      Boolean visible = appearance.getVisible();
      Boolean clickable = appearance.getClickable();
      Float alpha = (float) appearance.getOpacity();
      Float textSize = (float) appearance.getFontSize();
      String textStyleStr = appearance.getFontStyle();
      // Unlike alignment below, no default is applied when the font style string does not match.
      TextStyle textStyle = (TextStyle) DeserializeUtils.lookup(TextStyle.values(), textStyleStr);
      Boolean strokeEnabled = appearance.getOutlined();
      Float strokeWidth = (float) appearance.getStrokeWidth();
      Integer strokeColor = ColorParser.parse(appearance.getStrokeColor());
      Integer fillColor = ColorParser.parse(appearance.getFillColor());
      Integer shadowColor = ColorParser.parse(appearance.getShadowColor());
      String textPaddingStr = appearance.getPadding();
      Padding textPadding = null;
      // Padding is a comma-separated string in left, top, right, bottom order.
      List<String> parts = textPaddingStr == null
          ? null
          : StringTools.split(textPaddingStr, new String[]{","}, 6);
      // Fewer than four parts means no padding; parts past the fourth are ignored, so "4, 8, 4, 8"
      // gives Padding(4, 8, 4, 8) and "4, 8" gives null.
      if (parts == null || parts.size() < 4) {
        textPadding = null;
      } else {
        // Any part that is not a number, such as "4,x,4,4", throws here and the whole padding
        // becomes null rather than partly set.
        try {
          float textPaddingLeft = Float.parseFloat(StringTools.trim(parts.get(0)).toString());
          float textPaddingTop = Float.parseFloat(StringTools.trim(parts.get(1)).toString());
          float textPaddingRight = Float.parseFloat(StringTools.trim(parts.get(2)).toString());
          float textPaddingBottom = Float.parseFloat(StringTools.trim(parts.get(3)).toString());
          textPadding = new Padding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        } catch (Exception e) {
          textPadding = null;
        }
      }
      Float cornerRadius = (float) appearance.getCornerRadius();
      Integer labelMaxLines = appearance.getTextNumberOfLines();
      Float labelLineSpacing = (float) appearance.getTextLineSpacing();
      String textAlignmentStr = appearance.getTextAlignment();
      TextAlignment textAlignment = (TextAlignment) DeserializeUtils.lookup(TextAlignment.values(), textAlignmentStr);
      // An empty or unmatched alignment falls back to Center.
      if (textAlignment == null) {
        textAlignment = TextAlignment.Center;
      }

      mutableAppearance = new AppearanceModel(
          background,
          backgroundColor,
          visible,
          clickable,
          alpha,
          textSize,
          textStyle,
          strokeEnabled,
          strokeWidth,
          strokeColor,
          fillColor,
          shadowColor,
          textPadding,
          cornerRadius,
          labelMaxLines,
          labelLineSpacing,
          textAlignment
      );
    }

    Map<String, String> customParams = viewComponent.getCustomParamsMap();
    // Read from getAppearance() even when the appearance is the default instance; its animation
    // list is then empty and the map comes back empty.
    List<AdaptiveAnimation> animations = viewComponent.getAppearance().getAnimationsList();
    HashMap<AnimationEvent, AnimationConfig> animationsMap = mapAnimations(animations);

    // Stays null when there are no measurers, whereas scripts below always become a list.
    List<MeasurerConfig> measurers = null;
    List<Measurer> measurersList = viewComponent.getMeasurersList();
    if (measurersList != null && !measurersList.isEmpty()) {
      // The list is pre-sized from the source list to avoid regrowth.
      measurers = new ArrayList<>(CollectionTools.sizeOrDefault(measurersList, 10));
      for (Measurer measurer : measurersList) {
        measurers.add(new MeasurerConfig(measurer.getName(), measurer.getParametersMap()));
      }
    }

    BrokenCreativeConfig brokenCreativeConfig = null;
    RenderingFeature brokenDetectorFeature = null;
    List<RenderingFeature> features = viewComponent.getFeaturesList();
    if (!features.isEmpty()) {
      Iterator<RenderingFeature> iterator = features.iterator();
      // Scans for the first feature that has a broken-creative detector with a configuration;
      // continue jumps back to the always-true loop test, and both a match and running out of
      // features reach break.
      do {
        if (iterator.hasNext()) {
          RenderingFeature feature = iterator.next();
          if (feature.hasBrokenCreativeDetector() && feature.getBrokenCreativeDetector().hasConfiguration()) {
            brokenDetectorFeature = feature;
          } else {
            continue;
          }
        }
        break;
      } while (true);

      RenderingFeature.BrokenCreativeDetector brokenDetector;
      Configuration configuration;
      // Configuration stays null when no feature qualified, which skips detector setup entirely.
      if (brokenDetectorFeature == null
          || (brokenDetector = brokenDetectorFeature.getBrokenCreativeDetector()) == null) {
        configuration = null;
      } else {
        configuration = brokenDetector.getConfiguration();
      }
      if (configuration != null) {
        List<Algorithm> algorithmList =
            configuration.getAlgorithmsList();
        // Algorithms whose name matches no AlgorithmType are dropped.
        List<AlgorithmWeight> algorithms = new ArrayList<>();
        for (Algorithm feature : algorithmList) {
          String algorithmStr = feature.getName();
          AlgorithmType algorithmType = (AlgorithmType) DeserializeUtils.lookup(AlgorithmType.values(), algorithmStr);
          AlgorithmWeight algorithm = algorithmType == null
              ? null
              : new AlgorithmWeight(
                  algorithmType, (float) feature.getThreshold(), (float) feature.getWeight()
              );
          if (algorithm != null) {
            algorithms.add(algorithm);
          }
        }
        // If every algorithm was dropped, the problem is logged and brokenCreativeConfig stays
        // null, so the detector is not configured.
        if (algorithms.isEmpty()) {
          Logger.log(new MessageSupplier((byte) 11));
        } else {
          int algorithmListSize = algorithmList.size();
          // A partial drop is logged but the config is still built; for example three algorithms
          // with one unknown name keep the two known ones.
          if (algorithms.size() != algorithmListSize) {
            Logger.log(new MessageSupplier((byte) 12));
          }

          // Casting to long drops any fractional part of the timeout.
          long timeout = (long) configuration.getTimeout();
          double downscaleFactor = configuration.getDownscaleFactor();
          boolean errorOnly = configuration.getErrorOnly();
          boolean allowDuplicate = configuration.getAllowDuplicate();
          String stopAfterStr = configuration.getStopAfter();
          StopAfter stopAfter = (StopAfter) DeserializeUtils.lookup(StopAfter.values(), stopAfterStr);
          // An empty or unmatched stop-after value falls back to AnyCreative.
          if (stopAfter == null) {
            stopAfter = StopAfter.AnyCreative;
          }
          double weightThreshold = configuration.getWeightThreshold();

          brokenCreativeConfig = new BrokenCreativeConfig(
              timeout, downscaleFactor, errorOnly, allowDuplicate, stopAfter, weightThreshold, algorithms
          );
        }
      }

    }

    List<Rendering.Phase.ViewComponent.ScriptConfig> scriptsList
        = viewComponent.getScriptsList();
    // Always a non-null list, empty when the component has no scripts.
    List<ScriptConfig> scripts = new ArrayList<>(
        CollectionTools.sizeOrDefault(scriptsList, 10)
    );
    for (Rendering.Phase.ViewComponent.ScriptConfig scriptConfig : scriptsList) {
      String scriptId = scriptConfig.getScriptId();
      int priority = scriptConfig.getPriority();
      String value = scriptConfig.getSource();
      boolean mainFrame = scriptConfig.getForMainFrameOnly();
      Rendering.Phase.ViewComponent.ScriptConfig.InjectTiming injectTiming
          = scriptConfig.getInjectTiming();
      // A null timing maps to -1; only mapped cases 1 and 2 set a mode.
      int timingCase = injectTiming == null
          ? -1
          : RenderingSwitchMappings.$EnumSwitchMapping$4[injectTiming.ordinal()];
      // Any other timing leaves injectMode null, and it is passed to ScriptConfig that way.
      InjectTiming injectMode = null;
      if (timingCase == 1) {
        injectMode = InjectTiming.DocumentStart;
      } else if (timingCase == 2) {
        injectMode = InjectTiming.DocumentEnd;
      }
      ScriptConfig script = new ScriptConfig(
          scriptId, priority, injectMode, mainFrame, value
      );
      scripts.add(script);
    }

    return new ViewComponentModel(
        kind,
        name,
        eventBridge,
        source,
        placeholder,
        text,
        layout,
        mutableAppearance,
        customParams,
        animationsMap,
        renderOptions,
        measurers,
        brokenCreativeConfig,
        scripts
    );
  }

  /**
   * Builds one entry per recognised event name; unknown events and styles with neither fade nor
   * slide add nothing, and a later animation for the same event replaces an earlier one in the
   * map.
   */
  public static HashMap<AnimationEvent, AnimationConfig> mapAnimations(List<AdaptiveAnimation> animations) {
    HashMap<AnimationEvent, AnimationConfig> result = new HashMap<>();
    for (AdaptiveAnimation animation : animations) {
      String eventStr = animation.getEvent();
      AnimationEvent event = (AnimationEvent) DeserializeUtils.lookup(AnimationEvent.values(), eventStr);
      if (event == null) {
        continue;
      }

      AnimationConfig animConfig = null;
      Style style = animation.getStyle();
      // Fade is tested before slide, so fade wins if a style reports both.
      if (style.hasFade()) {
        FadeAnimationOption fade = style.getFade();
        Timing info = fade.getTiming();
        String function = info.getFunction();
        // An unmatched easing name is not defaulted and is passed on as returned by the lookup.
        Easing timing = (Easing) DeserializeUtils.lookup(Easing.values(), function);
        // Duration is multiplied by 1000 and rounded, so 0.25 becomes 250 and 0.0004 becomes 0.
        long duration = MathTools.roundToLong(info.getDuration() * 1_000D);

        // Fade configs carry kind 1 and no direction; slide configs carry kind 2 and a direction.
        animConfig = new AnimationConfig(event, 1, timing, duration, null);
      } else if (style.hasSlide()) {
        SlideAnimationOption slide = style.getSlide();
        Timing info = slide.getTiming();
        String function = info.getFunction();
        Easing timing = (Easing) DeserializeUtils.lookup(Easing.values(), function);
        long duration = MathTools.roundToLong(info.getDuration() * 1_000D);

        String directionStr = slide.getDirection();
        // The slide direction is not defaulted when its name does not match.
        SlideDirection direction = (SlideDirection) DeserializeUtils.lookup(SlideDirection.values(), directionStr);
        animConfig = new AnimationConfig(event, 2, timing, duration, direction);
      }
      if (animConfig != null) {
        result.put(event, animConfig);
      }
    }
    return result;
  }

  /**
   * Returns null only for a missing background; otherwise a model is always returned, even when
   * its value or placeholder could not be mapped.
   */
  public static BackgroundModel mapBackground(Background background) {
    if (background != null && background != Background.getDefaultInstance()) {
      BackgroundValue value;
      // Color takes precedence over image; when neither is present or the chosen one fails to map,
      // the case is logged and the value stays null.
      if (background.hasColor()) {
        ColorModel color = mapColor(background.getColor());
        if (color != null) {
          value = new ColorBackground(color);
        } else {
          Logger.log(new MessageSupplier((byte) 5));
          value = null;
        }
      } else if (background.hasImage()) {
        ImageModel image = mapImage(background.getImage());
        if (image != null) {
          value = new ImageBackground(image);
        } else {
          Logger.log(new MessageSupplier((byte) 7));
          value = null;
        }
      } else {
        Logger.log(new MessageSupplier((byte) 8));
        value = null;
      }

      // Opacity is kept even when the value is null.
      float opacity = (float) background.getOpacity();
      BackgroundPlaceholder placeholder = null;
      Placeholder backgroundPlaceholder = background.getPlaceholder();
      // Placeholder sources are tried as name, then color, then image; a failed or missing source
      // is logged and leaves placeholder null.
      if (backgroundPlaceholder != null && backgroundPlaceholder != Placeholder.getDefaultInstance()) {
        Object placeholderValue = null;
        if (backgroundPlaceholder.hasName()) {
          placeholderValue = new NamePlaceholder(Objects.requireNonNull(backgroundPlaceholder.getName()));
        } else if (backgroundPlaceholder.hasColor()) {
          ColorModel placeholderColor = mapColor(backgroundPlaceholder.getColor());
          if (placeholderColor == null) {
            Logger.log(new MessageSupplier((byte) 13));
          } else {
            placeholderValue = new ColorPlaceholder(placeholderColor);
          }
        } else if (backgroundPlaceholder.hasImage()) {
          ImageModel placeholderImage = mapImage(backgroundPlaceholder.getImage());
          if (placeholderImage == null) {
            Logger.log(new PropertyError((byte) 27));
          } else {
            placeholderValue = new ImagePlaceholder(placeholderImage);
          }
        } else {
          Logger.log(new PropertyError((byte) 28));
        }
        if (placeholderValue != null) {
          placeholder = new BackgroundPlaceholder(placeholderValue);
        }
      }
      return new BackgroundModel(opacity, value, placeholder);
    }
    return null;
  }

  /**
   * Returns null for a missing color, an unparsable value, a gradient that fails to map, or a
   * message with no known field set.
   */
  public static ColorModel mapColor(Color color) {
    if (color == null || color == Color.getDefaultInstance()) {
      return null;
    }
    ValuePair pair;
    // Precedence is context color, context gradient, plain color, then plain gradient; the two
    // context variants are flagged contextual with TRUE.
    if (color.hasContextColor()) {
      Integer intColor = ColorParser.parse(color.getContextColor());
      if (intColor == null) {
        Logger.log(new PropertyError((byte) 29));
        return null;
      }
      pair = new ValuePair(new ColorValue(intColor), Boolean.TRUE);
    } else if (color.hasContextGradient()) {
      GradientModel gradient = mapGradient(color.getContextGradient());
      if (gradient == null) {
        Logger.log(new MessageSupplier((byte) 0));
        return null;
      }
      pair = new ValuePair(new GradientColor(gradient), Boolean.TRUE);
    } else if (color.hasColor()) {
      Integer intColor = ColorParser.parse(color.getColor());
      if (intColor == null) {
        Logger.log(new MessageSupplier((byte) 1));
        return null;
      }
      pair = new ValuePair(new ColorValue(intColor), Boolean.FALSE);
    } else if (color.hasGradient()) {
      GradientModel gradient = mapGradient(color.getGradient());
      if (gradient == null) {
        Logger.log(new MessageSupplier((byte) 2));
        return null;
      }
      pair = new ValuePair(new GradientColor(gradient), Boolean.FALSE);
    } else {
      Logger.log(new MessageSupplier((byte) 3));
      pair = new ValuePair(null, Boolean.FALSE);
    }
    // The pair is unpacked into the source and the contextual flag before building the model.
    ColorSource colorSource = (ColorSource) pair.first;
    boolean contextual = (Boolean) pair.second;
    if (colorSource == null) {
      return null;
    } else {
      return new ColorModel(colorSource, contextual);
    }
  }

  /**
   * A gradient needs a recognised type and direction; either one failing is logged and the method
   * returns null.
   */
  public static GradientModel mapGradient(Gradient gradient) {
    if (gradient == null || gradient == Gradient.getDefaultInstance()) {
      return null;
    }

    String typeStr = gradient.getType();
    GradientType type = (GradientType) DeserializeUtils.lookup(GradientType.values(), typeStr);
    if (type == null) {
      Logger.log(new ValueError(typeStr, (byte) 0));
      return null;
    }
    String directionStr = gradient.getDirection();
    GradientDirection direction = (GradientDirection) DeserializeUtils.lookup(GradientDirection.values(), directionStr);
    if (direction == null) {
      Logger.log(new ValueError(directionStr, (byte) 1));
      return null;
    }
    // Unparsable color strings are skipped, so the kept list may be shorter than the input.
    List<Integer> colors = new ArrayList<>();
    StringList colorsList = gradient.getColorsList();
    Iterator<?> iterator = colorsList.iterator();
    while (iterator.hasNext()) {
      Integer intColor = ColorParser.parse((String) iterator.next());
      if (intColor != null) {
        colors.add(intColor);
      }
    }
    // No parsable colors gives null; some dropped is only logged, for example three entries with
    // one bad keeps the other two.
    if (colors.isEmpty()) {
      Logger.log(new MessageSupplier((byte) 4));
      return null;
    } else if (colors.size() != colorsList.size()) {
      Logger.log(new MessageSupplier((byte) 6));
    }
    return new GradientModel(type, direction, colors, (byte) 27);
  }

  /**
   * Returns null when the image or its resource is missing, so every non-null image has a
   * resource.
   */
  public static ImageModel mapImage(Image image) {
    if (image == null || image == Image.getDefaultInstance()) {
      return null;
    }

    EventBridge resource = mapResource(image.getResource());
    if (resource == null) {
      return null;
    }

    Image.ScaleType scaleType = image.getScale();
    int scale = 0;
    if (scaleType != null) {
      // Scale types map to codes 1 to 4; unknown types are logged.
      switch (scaleType) {
        case SCALE_TYPE_NONE:
          scale = 1;
          break;
        case SCALE_TYPE_TO_FILL:
          scale = 2;
          break;
        case SCALE_TYPE_ASPECT_FILL:
          scale = 3;
          break;
        case SCALE_TYPE_ASPECT_FIT:
          scale = 4;
          break;
        default:
          Logger.log(new UnknownTypeError(scaleType, (byte) 4));
          break;
      }
    }
    // A null or unknown scale leaves 0, which falls back to 1, the same code as SCALE_TYPE_NONE.
    if (scale == 0) {
      scale = 1;
    }

    return new ImageModel(scale, resource);
  }

  /**
   * Checks base64, then a URL list, then a single URL, then a payload; the first one present wins,
   * so a URL list hides a single URL.
   */
  public static EventBridge mapResource(Resource resource) {
    if (resource == null || resource == Resource.getDefaultInstance()) {
      return null;
    }

    EventBridge bridge = null;
    if (resource.hasBase64()) {
      bridge = new EventBridge(
          new Base64Resource(Objects.requireNonNull(resource.getBase64()))
      );
    } else if (resource.hasUrls()) {
      StringList urlsList = resource.getUrls().getUrlsList();
      bridge = new EventBridge(
          new UrlResource(Objects.requireNonNull(urlsList))
      );
    } else if (resource.hasUrl()) {
      bridge = new EventBridge(
          new UrlResource(Objects.requireNonNull(resource.getUrl()))
      );
    } else if (resource.hasPayload()) {
      Payload payload = resource.getPayload();
      // Within a payload, HTML is preferred over XML; a payload with neither is logged and yields
      // null.
      if (payload.hasHtml()) {
        bridge = new EventBridge(
            new HtmlResource(Objects.requireNonNull(payload.getHtml()))
        );
      } else if (payload.hasXml()) {
        bridge = new EventBridge(
            new VastResourceMerger(Objects.requireNonNull(payload.getXml()), (byte) 12)
        );
      } else {
        Logger.log(new MessageSupplier((byte) 9));
      }
    } else {
      // A resource with none of the known fields set is logged and the method returns null.
      Logger.log(new MessageSupplier((byte) 10));
    }
    return bridge;
  }

  /**
   * All members are static; the protected constructor only passes 0 to MapperBase.
   */
  protected ViewComponentMapper() {
    super(0);
  }

}
