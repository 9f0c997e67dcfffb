// Stand-in for Forge's registry event: when it is posted, each deferred register adds its entries.
package net.minecraftforge.registries;

public class RegisterEvent {
}
